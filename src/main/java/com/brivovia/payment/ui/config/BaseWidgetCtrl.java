/*
 * Loads per-widget UI configuration from the app's assets and parses it into JSON. readConfigJson
 * opens the file through getFileInCurrentRexProj, which picks the uiconfig folder, or uiconfig_ar
 * for right-to-left languages, and then parses the whole stream. A missing path, a missing asset
 * and bad JSON all end in a null result. Both methods read GlobalVars.appContext, so it has to be
 * set before either is called.
 */
package com.brivovia.payment.ui.config;

import android.text.TextUtils;

import com.brivovia.payment.lib.crypto.StreamUtils;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.util.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本的控件操作。
 * 
 */
public abstract class BaseWidgetCtrl {

	private static final String CLASS_NAME = "BaseWidgetCtrl";

    
    /**
     * 读取指定UI控件的配置JSON
     * 
     * @param configFile 配置文件名
     * @return 解析后的JSON，如果配置文件不存在或者转JSON不成功，都返回null
     */
    public static JSONObject readConfigJson(String configFile) {

        JSONObject jsonObj = null;

        InputStream inputStream = null;
        // The stream is closed in finally on every path, including the early null return and both
        // caught failures.
        try {
            inputStream = BaseWidgetCtrl.getFileInCurrentRexProj(configFile);
            if (inputStream == null) {
                return null;
            }

            jsonObj = new JSONObject(StreamUtils.readString(inputStream));

            Logs.d(CLASS_NAME, "\u8bfb\u53d6\u63a7\u4ef6\u914d\u7f6e\u6587\u4ef6\u5e76\u8f6cjson\u6210\u529f:" + configFile);

        } catch (IOException e) {
            Logs.w(CLASS_NAME, "\u627e\u4e0d\u5230\u63a7\u4ef6\u914d\u7f6e\u6587\u4ef6:" + configFile);

        } catch (JSONException e) {
            Logs.w(CLASS_NAME, "\u8f6cjson\u5f02\u5e38:" + configFile);

        } finally {
            DeviceUtils.closeStream(inputStream);
        }

        return jsonObj;

    }

    /**
     * Returns null without touching the assets when the path is null or empty; otherwise
     * AssetManager.open throws IOException if the asset is absent. Example: "pay.json" maps to
     * "uiconfig/pay.json", or to "uiconfig_ar/pay.json" under RTL.
     */
    public static InputStream getFileInCurrentRexProj(String posFilePath) throws IOException {

        InputStream is = null;

        if (!TextUtils.isEmpty(posFilePath)) {
            String fileRealPath = null;

            if (!LocaleUtils.isRtlLanguage()) {
                fileRealPath = "uiconfig/" + posFilePath;
            } else {
                fileRealPath = "uiconfig_ar/" + posFilePath;
            }

            is = GlobalVars.appContext.getAssets().open(fileRealPath);

        }
        return is;
    }

}
