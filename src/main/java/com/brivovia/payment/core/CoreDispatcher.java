/*
 * Routes each SDK command to its handler. ActivityCallback attaches an IActivityControl activity
 * to the web view controller and shows the data. Every other command is looked up in a static map
 * of handler classes; a new instance is made by reflection and its result is returned unchanged.
 * Unmapped commands get a status 0 bundle with a message. register stores the SDK version and the
 * application context that later commands read.
 */
package com.brivovia.payment.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.brivovia.payment.commands.CommonCommander;
import com.brivovia.payment.commands.InitCommander;
import com.brivovia.payment.commands.PayCommander;
import com.brivovia.payment.core.context.SdkWebViewCtrl;
import com.brivovia.payment.face.Commands;
import com.brivovia.payment.face.Dispatcher;
import com.brivovia.payment.face.IActivityControl;
import com.brivovia.payment.face.ICall;
import com.brivovia.payment.face.IDispatcher;
import com.brivovia.payment.face.listener.CallbackListener;
import com.brivovia.payment.lib.config.InstVariables;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.upgrade.check.UpgradeCall;

import java.util.HashMap;

/**
 * SDK调度中心类
 * 负责界面显示、支付流程调度、服务调用等。
 */
public class CoreDispatcher extends Dispatcher {

    private static CoreDispatcher instance = null;

    public static final String MODULE_NAME = "core";

    public static final String MODULE_VERSION = "3.0.0";

    public static final String DISPATCHER_TAG = "Core::Dispatcher";

    /**
     * Every mapped class must implement ICall and have an accessible no-argument constructor;
     * CommonCommander serves four commands here.
     */
    private static HashMap<Commands, Class> commandMap = new HashMap<Commands, Class>();

    static {
        // 初始化SDK
        commandMap.put(Commands.InitSdk, InitCommander.class);

        // 支付
        commandMap.put(Commands.Pay, PayCommander.class);

        // 退出SDK
        commandMap.put(Commands.ExitSdk, CommonCommander.class);

        // 获取商品列表
        commandMap.put(Commands.GetProductList, CommonCommander.class);

        //  启动服务
        commandMap.put(Commands.StartService, CommonCommander.class);

        //  停止服务
        commandMap.put(Commands.StopService, CommonCommander.class);

        // checkAndDownloadService
        commandMap.put(Commands.CheckAndDownload, UpgradeCall.class);
    }

    public CoreDispatcher() {
        super();
        // The constructor also sets the singleton, so the most recently constructed dispatcher is
        // the one getInstance returns.
        instance = this;
    }

    public synchronized static CoreDispatcher getInstance() {
        if (instance == null) {
            instance = new CoreDispatcher();
        }
        return instance;
    }

    /*
     * Method: invoke
     * Description: 每次命令调用时根据commandMap找到命令的处理对象，并执行对应的处理命令。
     * Param: apiName - 命令对象；data - 命令参数；
     */
    public Bundle invoke(Commands apiName, Bundle data, Activity activity, SDKCallbackListener callbackListener) {
        Bundle out = null;

        switch (apiName) {
            //处理activity回调
            case ActivityCallback:
                Log.d(DISPATCHER_TAG, "== activity callback ==");

                // An activity that is not an IActivityControl shows nothing, yet the call still
                // returns status 0.
                if (activity != null && activity instanceof IActivityControl) {
                    SdkWebViewCtrl.getInstance().attach(activity).show(data);
                }
                break;
            default:
                Class clazz = commandMap.get(apiName);

                if (clazz != null) {
                    try {
                        // A fresh handler per call means instance fields such as InitCommander's
                        // context never outlive one command; a class that is not an ICall throws
                        // ClassCastException, which is not caught here.
                        ICall api = (ICall) clazz.newInstance();

                        out = api.call(apiName, data, activity, callbackListener);

                        // The handler's result is returned as is, including null.
                        return out;
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                        // Breaking out of the switch returns a plain status 0 bundle without the
                        // msg an unmapped command gets.
                        break;
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        break;
                    }
                }

                // For example, an unmapped command named X yields "core not define X
                // function/interface.".
                Log.e("invoke", String.format("%s not define %s function/interface.", MODULE_NAME, apiName.toString()));
                out = new Bundle();
                out.putInt("status", 0);
                out.putString("msg", String.format("%s not define %s function/interface.", MODULE_NAME, apiName.toString()));

                return out;
        }

        out = new Bundle();
        out.putInt("status", 0);
        return out;
    }
    
    @Override
    public void register(Context context, String version, CallbackListener<Bundle, Bundle> sdkCallbackListener, HashMap<Commands, IDispatcher> dispatcherMap) {
        Log.d(DISPATCHER_TAG, "==Core Dispatcher register==");
        super.register(context, version, sdkCallbackListener, dispatcherMap);
        InstVariables.VERSION_NAME_SDK = version;
        // GlobalVars.appContext is set here, and CommonCommander's service commands read it, so
        // register must run before StartService or StopService.
        GlobalVars.appContext = context.getApplicationContext();
    }
}
