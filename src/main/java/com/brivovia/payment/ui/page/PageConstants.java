/*
 * Holds the page id that PageMaping maps to PayMainPage.
 */
package com.brivovia.payment.ui.page;

public class PageConstants {
    /** The first page shown; back on it leaves the SDK. */
    public static int MAIN_PAGE = 10000;
}
