/*
 * Fills a static id-to-class table once, when the class is first loaded. The ids run consecutively
 * from 10000 to 10010, and PageConstants.MAIN_PAGE equals the first.
 */
package com.brivovia.payment.ui.page;

import java.util.HashMap;

/**
 * Page id to page class; PageController makes each page from here.
 */
public class PageMaping {
    /**
     * A lookup of an id with no entry gives null from get.
     */
    public static final HashMap<Integer, Class<?>> map = new HashMap<Integer, Class<?>>();

    static {
        // 10000 must stay PayMainPage, since it is MAIN_PAGE's value.
        map.put(10000, PayMainPage.class);
        map.put(10001, ProductListPage.class);
        map.put(10002, PageQuickPayConfirm.class);
        map.put(10003, PaymentProcessPage.class);
        map.put(10004, SMSPayMobileInputPage.class);
        map.put(10005, SMSPayMsgSendingPage.class);
        map.put(10006, PaymentWallPayPage.class);
        map.put(10007, PagePaySuccess.class);
        map.put(10008, PagePayUnSuccess.class);
        map.put(10009, WebViewPage.class);
        map.put(10010, FeedbackWebViewPage.class);
    }
}
