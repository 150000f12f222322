/*
 * Declares two selection modes, Default and Select, with no members.
 */
package com.brivovia.payment.biz.order;

public enum SelectionMode
{
    Default, Select
}
