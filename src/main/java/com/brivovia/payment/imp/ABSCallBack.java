/*
 * Abstract Callback that adds no members; subclasses implement Callback's methods.
 */
package com.brivovia.payment.imp;

import com.brivovia.payment.lib.callback.Callback;

public abstract class ABSCallBack implements Callback {
}
