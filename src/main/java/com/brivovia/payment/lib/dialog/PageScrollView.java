/*
 * A ScrollView with only the Context constructor, so it must be created in code; it cannot be
 * inflated from XML.
 */
package com.brivovia.payment.lib.dialog;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The scroll view that holds the SDK frame's pages.
 */
public class PageScrollView extends ScrollView {
    public PageScrollView(Context context) {
        super(context);
    }
}
