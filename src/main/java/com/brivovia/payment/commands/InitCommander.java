/*
 * Runs SDK initialization in two stages, both reading the activity stored as context at the start
 * of call. First the APM SDK gets a user id that is persisted once per install, plus the app id,
 * channel, debug mode and permission flags. Then the core SDK registers the init listener and
 * loads global state. It either asks the host to show a country chooser or runs InitCtrl.init.
 * Errors in the second stage disable payment and are reported through the init listener.
 */
package com.brivovia.payment.commands;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.apmsdk.log.template.ApmSDKInit;
import com.brivovia.payment.commons.UCCallbackListenersSets;
import com.brivovia.payment.core.CoreDispatcher;
import com.brivovia.payment.core.SdkBuildConfig;
import com.brivovia.payment.core.context.InitCtrl;
import com.brivovia.payment.face.Commands;
import com.brivovia.payment.face.ICall;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.lib.util.AppStorage;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.payment.sdk.permission.PermissionsManager;

import java.util.UUID;

/**
 * 处理SDK的初始化事务
 */
public class InitCommander implements ICall {

    private static final String TAG = "InitCommander";

    /**
     * Holds the activity of the current call; it is only valid for that call since each command
     * gets a fresh instance.
     */
    private Context context = null;

    /**
     * One preferences file holds both the persisted user id and the hadSetCountryCode flag.
     */
    public static String PREFS_NAME = "Init";
    private String USER_ID_KEY = "userid";

    @Override
    public Bundle call(Commands apiName, Bundle data, Activity activity, SDKCallbackListener callbackListener) {
        // Must come before both helpers, which dereference context; a null activity makes
        // initApmSdk throw at getSharedPreferences, outside any catch.
        this.context = activity;

        Logger.getContext().getConfig().setDebug(SdkBuildConfig.DEBUG_LOGGING);

        // APM init runs even when data is null, in which case initSdk only logs an error.
        initApmSdk(data);

        initSdk(data, callbackListener);

        return  null;
    }

    //******************************************************************//
    //                                                                  //
    //                            初始化apmsdk                          //
    //                                                                  //
    //******************************************************************//
    private void initApmSdk(Bundle data) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = settings.getString(USER_ID_KEY, "");

        // The id is created only once: a random UUID with its dashes removed, 32 hex characters,
        // saved with a synchronous commit so later inits reuse it.
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString().replace("-", "");
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(USER_ID_KEY, userId);
            editor.commit();
        }

        Intent init_info = new Intent();
        init_info.putExtra("user_id", userId);

        // With null data the APM SDK gets a null app id and debug mode false.
        String app_id = data != null ? data.getString("app_id") : null;
        boolean debug_mode = data != null && data.getBoolean("debug_mode");
        String channel_id = AppStorage.getChannelId(context);

        init_info.putExtra("game_id", app_id);
        init_info.putExtra("channel_id", channel_id);
        init_info.putExtra("debug_mode", debug_mode);

        boolean storagePermission = false;
        // Either read or write external-storage permission counts as storage permission.
        if (PermissionsManager.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || PermissionsManager.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            storagePermission = true;
        }
        boolean phonePermission = PermissionsManager.getInstance().hasPermission(context, Manifest.permission.READ_PHONE_STATE);

        init_info.putExtra("phonePermission", phonePermission);
        init_info.putExtra("storagePermission", storagePermission);

        ApmSDKInit.init(context, init_info);
    }


    //******************************************************************//
    //                                                                  //
    //                    选择国家界面                    //
    //                                                                  //
    //******************************************************************//
    private void launchCountryChoice(boolean hadSetCountryCode){
        // Instead of starting an activity itself, it hands the intent to the host through the
        // dispatcher callback with code 0. Work type 0 marks the country screen; PayCommander uses
        // 1 for payment.
        Intent intent = new Intent();
        Bundle enterData = new Bundle();
        enterData.putString("from", CoreDispatcher.MODULE_NAME);
        enterData.putBoolean("hadSetCountryCode", hadSetCountryCode);
        enterData.putInt("activity_work_type", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data", enterData);

        Bundle params = new Bundle();
        params.putParcelable("intent", intent);
        CoreDispatcher.getInstance().getCallbackListener().callback(0, params);
    }

    //******************************************************************//
    //                                                                  //
    //                          初始化SDK                               //
    //                                                                  //
    //******************************************************************//
    private void initSdk(Bundle data, SDKCallbackListener callbackListener) {
        if(data != null) {
            // 初始化SDK
            try {
                // 保存callback listener
                UCCallbackListenersSets.setInitListener(callbackListener);

                GlobalVars.initialize(context, data);

                boolean isInit = true;
                // The country choice is considered only when no country code is known yet; with a
                // stored hadSetCountryCode true, init proceeds normally.
                if(IShareVarsOperater.getCountryCode() == null) {
                    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    boolean hadSetCountryCode = settings.getBoolean("hadSetCountryCode", false);
                    if(!hadSetCountryCode){
                        GlobalVars.featureFlags.put(GlobalVars.KEY_SHOW_COUNTRY_CHOICE, true);
                        // Always passes false here, since this branch is reached only when the
                        // stored flag is false.
                        launchCountryChoice(hadSetCountryCode);
                        isInit = false; // 弹出国家选择界面，不进行初始化
                    }else{
                        GlobalVars.featureFlags.put(GlobalVars.KEY_SHOW_COUNTRY_CHOICE, false);
                    }
                }

                if(isInit){
                    InitCtrl.init();
                }

            } catch (Exception e) {

                // Any exception during init disables payment, and the init listener hears the
                // failure as it does InitCtrl's.
                GlobalVars.paymentEnabled = false;

                // 记录SDK错误日志
                Logs.e(TAG, e.getMessage(), 6011);
                // Status 0 is not 1, so the listener set just above receives onErrorResponse on
                // the main handler.
                UCCallbackListenersSets.callbackInitResult(0, e.getMessage());
            }
        }else {
            // No listener is stored and no callback fires on this path; the caller only gets the
            // null return.
            Logs.e(TAG, "init paramter is null", 6012);
        }
    }
}
