package com.brivovia.payment.face;

/**
 * A module dispatcher that the shell registers.
 */
public interface IDispatcher {
}
