/*
 * Carries a message and an int error code to the host's listener; the one-argument constructor
 * sets the code to 0.
 */
package com.brivovia.payment.sdk;

/**
 * An SDK failure with its error code, as the host's listener receives it.
 */
public class SDKError extends Exception {

    private final int code;

    public SDKError(String message) {
        this(message, 0);
    }

    public SDKError(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
