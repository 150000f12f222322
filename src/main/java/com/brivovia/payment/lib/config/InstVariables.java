/*
 * A mutable static holder; VERSION_NAME_SDK is null until some code assigns it.
 */
package com.brivovia.payment.lib.config;

public class InstVariables {
    /** The shell's version, as the host registers it. */
    public static String VERSION_NAME_SDK;
}
