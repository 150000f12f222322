/*
 * Builds the canonical text that SignatureVerifier signs and checks, so client and server must
 * sort and filter fields in exactly the same way.
 */
package com.brivovia.payment.lib.sign;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * The sign string of a request: its fields sorted by name as name=value joined by '&amp;', with
 * "sign" and the given keys left out.
 */
public class ParamSigner {

    /** The secure mode every request names, and the only one AuthResponse accepts. */
    public static final String SECURE_MODE = "RSA";

    /**
     * @param skipEmpty whether fields with empty values are left out
     */
    public static String buildSignData(Map<String, String> params, String[] excludedKeys, boolean skipEmpty) {
        StringBuilder source = new StringBuilder();
        // The TreeMap copy sorts keys in case-sensitive String order, upper case before lower
        // case, and throws on a null key.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            String key = entry.getKey();
            // A null value counts as empty, so it is dropped when skipEmpty is set and sent as
            // "key=" otherwise.
            String value = entry.getValue() == null ? "" : entry.getValue();
            if ("sign".equals(key) || (excludedKeys != null && Arrays.asList(excludedKeys).contains(key))
                    || (skipEmpty && value.length() == 0)) {
                continue;
            }
            if (source.length() > 0) {
                source.append('&');
            }
            // Values are not URL-encoded here: {b=2, a=1, sign=x, c=""} with skipEmpty gives
            // "a=1&b=2".
            source.append(key).append('=').append(value);
        }
        return source.toString();
    }
}
