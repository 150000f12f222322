/*
 * Concatenates the text of every SpanItem into one SpannableStringBuilder and applies each item's
 * styles to that item's own range only. The small factory methods wrap common CharacterStyle
 * types.
 */
package com.brivovia.payment.lib.ui.style;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanUtils {

	public static SpannableStringBuilder buildSpannable(SpanItem... params) {
		String message = "";
		for(int i = 0; i < params.length; i++) {
			message += params[i].text;
		}
		
		SpannableStringBuilder ssb = new SpannableStringBuilder(message);
		int index = 0;
		for(int i = 0; i < params.length; i++) {
			int start = index;
			// Empty text neither advances the offset nor gets spans; e.g. items "ab", "", "cd" get
			// ranges 0-2 and 2-4.
			if(!TextUtils.isEmpty(params[i].text)) {
				int end = start + params[i].text.length();
				for(int j = 0; j < params[i].spans.length; j++) {
					// EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary from taking on
					// the span.
					ssb.setSpan(params[i].spans[j], start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				index = end;
			}
		}
		return ssb;
	}

	public static class SpanItem {
		public String text;
		public CharacterStyle[] spans;
	}
	
	public static CharacterStyle foregroundColorSpan(int color) {
		return new ForegroundColorSpan(color);
	}
	
	public static CharacterStyle absoluteSizeSpan(int fontSize) {
		return new AbsoluteSizeSpan(fontSize);
	}
	
	public static CharacterStyle styleSpan(int fontFace) {
		return new StyleSpan(fontFace);
	}
}
