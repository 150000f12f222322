/*
 * Delegates to ParamSigner with no extra exclusions and with empty values dropped, so only the
 * non-empty fields other than sign remain.
 */
package com.brivovia.payment.lib.sign;

import java.util.Map;

/**
 * The sign string of a reply (status, secure_mode and rsp_data), built as a request's is.
 */
public class ParamEncoder {

    public static String buildSignString(Map<String, String> params) {
        return ParamSigner.buildSignData(params, null, true);
    }
}
