/*
 * Builds an application/x-www-form-urlencoded body from a map, with fields in the map's own
 * iteration order.
 */
package com.brivovia.payment.lib.codec;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A form body: each field URL-encoded in UTF-8 as name=value, joined by '&amp;'.
 */
public class ParamEncoder {

    public static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // A null value is sent as an empty one, so {a=null} encodes as "a="; URLEncoder also
            // turns spaces into '+'.
            String value = entry.getValue() == null ? "" : entry.getValue();
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return body.toString();
    }
}
