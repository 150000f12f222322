/*
 * A callback that carries an int result code and data of type T.
 */
package com.brivovia.payment.lib.global;

public interface UniversalCallback<T> {
    void callback(int code, T data);
}
