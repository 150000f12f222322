/*
 * Fixed build settings for the core module: a release build with debugging off, version numbers,
 * and the API and log endpoints.
 */
package com.brivovia.payment.core;

public final class SdkBuildConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String PACKAGE_NAME = "com.brivovia.payment.core";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String API_VERSION = "1.0";
    public static final String API_URL = "https://pay.example/sdk/api.htm";
    public static final String LOG_URL = "http://log.pay.example/sdk/logv3.htm";
    public static final String SDK_VERSION = "3.5.0";
    /**
     * InitCommander passes this to the logger config on every init call, so logger debug mode
     * follows this constant.
     */
    public static final Boolean DEBUG_LOGGING = false;
}
