/*
 * Exposes shared SDK state through static getters and setters. Each method reads or writes one
 * static field, mostly on GlobalVars; the country name lives in CommonVars.CTY and the main page
 * id in PageConstants.MAIN_PAGE. Because all values are process-wide statics, every caller sees
 * the last write. Only the country handling has logic: setCountryVars parses a code into a
 * CountryCode, caches it, and publishes its name for getCountryName.
 */
package com.brivovia.payment.lib.protocol;

import android.content.Context;

import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.payment.lib.billing.GoogleBillingManager;
import com.brivovia.payment.ui.page.PageConstants;
import com.brivovia.payment.lib.enums.CountryCode;
import com.brivovia.payment.lib.global.GlobalVars;

import java.util.List;

public class IShareVarsOperater {
    public static Context getGlobalContext(){
        return GlobalVars.appContext;
    }
    //设置SDK初始化标识位
    public static void setInitValue(boolean value){
        GlobalVars.paymentEnabled = value;
    }

    public static boolean isServiceDestroy(){
        return GlobalVars.initialized;
    }
    //设置价格列表
    public static void setPriceList(Object list){
        // Unchecked cast: a non-List argument throws ClassCastException here, and the element
        // types are not checked.
        GlobalVars.products = (List)list;
    }
    //设置价格JSON列表
    public static void setPriceJsonStr(Object str){
        // The argument must be a String or null, or the cast throws ClassCastException; the value
        // goes into GlobalVars.orderNumber.
        GlobalVars.orderNumber = (String)str;
    }
    /**
     * 使用充值接口
     */
    @SuppressWarnings("unused")
    public static GoogleBillingManager getAppBillingApi() {
        return GlobalVars.paymentCallback;
    }

    /**
     * 是否显示商品列表
     */
    public static boolean showProductList(){
        return GlobalVars.featureFlags.get(GlobalVars.KEY_SHOW_PRODUCT_LIST);
    }

    /**
     * 设置展示主页面的页面ID
     */
    public static void setMainPageId(int pageId){
        // Writes a static field, so every later reader of PageConstants.MAIN_PAGE sees this page
        // id.
        PageConstants.MAIN_PAGE = pageId;
    }


    public static void setCountrySelected() {
        // Readers of KEY_SHOW_COUNTRY_CHOICE see false after this call.
        GlobalVars.featureFlags.put(GlobalVars.KEY_SHOW_COUNTRY_CHOICE,false);
    }

    /**
     * Null until setCountryVars runs; only that method assigns it.
     */
    private static CountryCode countryCode;
    public static void setCountryVars(String cty){
        // Caches the parsed code and copies its name into CommonVars.CTY, which getCountryName and
        // MessageDialog's message alignment read.
        countryCode = CountryCode.fromCode(cty);
        CommonVars.CTY = countryCode.getName();
    }
    public static String getCountryName(){
        // Reads CommonVars.CTY directly, so it reflects any write to that field, not only those
        // made through setCountryVars.
        return CommonVars.CTY;
    }
    public static CountryCode getCountryCode(){
        return countryCode;
    }
    @SuppressWarnings("unused")
    public static void setGooglePublicKey(String publicKey) {
        GlobalVars.googlePublicKey = publicKey;
    }
    @SuppressWarnings("unused")
    public static String getEQUIPMENT_IMEI() {
        return GlobalVars.imei;
    }
    @SuppressWarnings("unused")
    public static String getEQUIPMENT_MAC() {
        return GlobalVars.macAddress;
    }
    @SuppressWarnings("unused")
    public static String getEQUIPMENT_MODEL() {
        return GlobalVars.serialNumber;
    }
    @SuppressWarnings("unused")
    public static String getEQUIPMENT_OS() {
        return GlobalVars.osVersion;
    }
    @SuppressWarnings("unused")
    public static String getEQUIPMENT_OS_NAME() {
        return GlobalVars.platform;
    }
    @SuppressWarnings("unused")
    public static String getPHONE_NUMBER() {
        return GlobalVars.ipAddress;
    }
    @SuppressWarnings("unused")
    public static String getPHONE_IMSI() {
        return GlobalVars.imsi;
    }
    @SuppressWarnings("unused")
    public static String getNETWORK_TYPE() {
        return GlobalVars.networkOperator;
    }
    @SuppressWarnings("unused")
    public static String getOS_SDK() {
        return GlobalVars.deviceModel;
    }
    @SuppressWarnings("unused")
    public static String getCHANNEL_ID() {
        return GlobalVars.uniqueId;
    }
    @SuppressWarnings("unused")
    public static String getPRIVATE_KEY() {
        return GlobalVars.privateKey;
    }
    @SuppressWarnings("unused")
    public static String getPUBLIC_KEY() {
        return GlobalVars.publicKey;
    }
    @SuppressWarnings("unused")
    public static String getAPP_ID() {
        return GlobalVars.appId;
    }
    @SuppressWarnings("unused")
    public static String getSIM_OPERATOR() {
        return GlobalVars.networkOperatorCode;
    }
    @SuppressWarnings("unused")
    public static String getSDK_VERSION() {
        return GlobalVars.sdkVersion;
    }
    @SuppressWarnings("unused")
    public static String getAPP_VERSION_CODE() {
        return GlobalVars.networkTypeCode;
    }



}
