package com.brivovia.apmsdk.log;

import android.util.Log;

/**
 * Stand-in for the maker's APM SDK logger (not available here): writes to android.util.Log.
 * Debug lines are written only while the config's debug flag is on.
 */
public class Logger {

    private static final Logger CONTEXT = new Logger();
    private static final Config CONFIG = new Config();
    private static String logDir;

    public static class Config {
        private boolean debug;

        public void setDebug(boolean debug) {
            this.debug = debug;
        }
    }

    public static Logger getContext() {
        return CONTEXT;
    }

    public Config getConfig() {
        return CONFIG;
    }

    /** Names the folder the log would be kept in; here it only goes into the log's tag. */
    public static void init(String dir) {
        logDir = dir;
    }

    private static String tag(String clz, String module) {
        return (logDir == null ? "" : logDir + "/") + module + ":" + clz;
    }

    public static void d(String clz, String module, String msg) {
        if (CONFIG.debug) {
            Log.d(tag(clz, module), String.valueOf(msg));
        }
    }

    public static void i(String clz, String module, String msg) {
        Log.i(tag(clz, module), String.valueOf(msg));
    }

    public static void w(String clz, String module, String msg) {
        Log.w(tag(clz, module), String.valueOf(msg));
    }

    public static void e(String clz, String module, int code, String msg, String gameId) {
        Log.e(tag(clz, module), "[" + code + "][" + gameId + "] " + msg);
    }

    public static void a(String clz, String module, String msg, boolean upload, String gameId) {
        a(clz, module, msg, null, upload, gameId);
    }

    public static void a(String clz, String module, String msg, String detail, boolean upload, String gameId) {
        Log.i(tag(clz, module), "[" + gameId + "] " + msg + (detail == null ? "" : " " + detail));
    }

    public static void mark(String status, String markId, String remark, long time, String gameId) {
        Log.i(tag("mark", markId), "[" + gameId + "] " + status + " " + time + (remark == null ? "" : " " + remark));
    }
}
