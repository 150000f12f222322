package com.brivovia.apmsdk.common.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the maker's APM SDK operation trace (not available here): keeps each thread's trace. */
public class OpInfo {

    private static final Map<String, JSONArray> TRACES = new HashMap<String, JSONArray>();

    private final JSONObject info = new JSONObject();

    public void setClz(String clz) throws JSONException {
        info.put("clz", clz);
    }

    public void setFunc(String func) throws JSONException {
        info.put("func", func);
    }

    public void setRemark(String remark) throws JSONException {
        info.put("remark", remark);
    }

    public void setTime(String time) throws JSONException {
        info.put("time", time);
    }

    public static synchronized void add(String threadName, OpInfo opInfo) throws JSONException {
        JSONArray trace = TRACES.get(threadName);
        if (trace == null) {
            trace = new JSONArray();
            TRACES.put(threadName, trace);
        }
        trace.put(opInfo.info);
    }
}
