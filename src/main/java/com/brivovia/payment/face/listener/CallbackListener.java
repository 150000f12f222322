/*
 * Generic callback taking a status code and data, returning an R.
 */
package com.brivovia.payment.face.listener;

public interface CallbackListener<R, T> {
    R callback(int statusCode, T data);
}
