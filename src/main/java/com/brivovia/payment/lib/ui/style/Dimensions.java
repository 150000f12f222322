/*
 * Fixed text sizes and grid column counts, plus icon sizes scaled to the screen width through
 * DeviceUtils.
 */
package com.brivovia.payment.lib.ui.style;

import com.brivovia.payment.lib.util.DeviceUtils;

public class Dimensions {
	public static final float textSizeLarge = 17.5f;
	public static final float textSizeMedium = 17.5f;
	public static final float textSizeNormal = 17.0f;
	public static final float textSizeHeading = 18.5f;
	public static final float textSizeSmall = 17.0f;
	public static final int columnCount = 6;
	public static final int columnCountWide = 6;

	public static int getColumnCount(int screenWidth) {
		// Screens narrower than 300 get 2 columns and all others get 6; e.g. 299 gives 2 and 300
		// gives 6.
		return screenWidth < 300 ? 2 : columnCount;
	}

	public static int getSmallIconSize(int screenWidth) {
		return DeviceUtils.scaleToScreen(75, screenWidth);
	}

	public static int getLargeIconSize(int screenWidth) {
		return DeviceUtils.scaleToScreen(65, screenWidth);
	}
}
