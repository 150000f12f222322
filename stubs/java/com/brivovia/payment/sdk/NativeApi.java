package com.brivovia.payment.sdk;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's native library (not available here), in Java.
 * <p>
 * The envelope of a request and its reply is the JSON text {"rid": request id, "body": Base64 of
 * the payload}; a reply is taken only for the request id it answers. The stand-in server wraps and
 * unwraps with the same two methods. Stored order fields are encoded as Base64 text.
 */
public class NativeApi {

    /** The library's file name, inside the app and inside an update package. */
    private static final String SO_NAME = "libpaysdk.so";

    /** Wraps a payload for the request id. */
    public static byte[] signData(int requestId, byte[] data, int flag) {
        try {
            JSONObject envelope = new JSONObject();
            envelope.put("rid", requestId);
            envelope.put("body", Base64.getEncoder().encodeToString(data));
            return envelope.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The payload of an envelope for the request id; null for another id or a malformed one. */
    public static byte[] vaildData(int requestId, byte[] data, int flag) {
        try {
            JSONObject envelope = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (envelope.getInt("rid") != requestId) {
                return null;
            }
            return Base64.getDecoder().decode(envelope.getString("body"));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] m9encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }

    public static byte[] m9decode(byte[] data) {
        return Base64.getDecoder().decode(data);
    }

    /** Where the app loads the library from. */
    public static String getSoFullPath(Context context) {
        return context.getFilesDir() + File.separator + "lib" + File.separator + SO_NAME;
    }

    /** The library's path inside an unpacked update package. */
    public static String getLoadSDKPath() {
        return "so" + File.separator + SO_NAME;
    }
}
