/*
 * Converts text to an int without throwing. The catch also covers null text, out-of-range values
 * such as "3000000000" and decimals such as "1.5", all of which give defaultValue.
 */
package com.brivovia.payment.lib.util;

public class IntParser {

    /** The text as a decimal int, or the default when it is empty or not a number. */
    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
