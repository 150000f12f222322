/*
 * A callback that takes any number of untyped arguments, whose order and types callers and
 * implementers must agree on.
 */
package com.brivovia.payment.lib.callback;

public interface Callback {
    void call(Object... params);
}
