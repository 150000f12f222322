/*
 * Application-wide ARGB colors kept as mutable statics. Any code may reassign them, and drawables
 * built afterwards, such as DrawableFactory's, use the new value.
 */
package com.brivovia.payment.lib.ui.style;

import android.graphics.Color;

public class ThemeColors {
	public static int colorPrimary = 0xff1c1c1c;
	public static int colorSecondary = 0xffd1d1d1;
	public static int colorTertiary = 0xff999999;
	public static int colorDark = 0xff3d7dff;
	public static int colorLight = 0xffebebeb;
	public static int colorWhite = 0xffffffff;
	public static int colorGray = 0xff666666;
	public static int colorOrange = 0xffffa311;
	public static int colorAmber = 0xffffa412;
	public static int colorDisabled = 0xff888888;
	public static int colorBlueGray = 0xffa2690b;
	public static int colorPeach = 0xffff7a7a;
	public static int colorMuted = Color.GRAY;
}
