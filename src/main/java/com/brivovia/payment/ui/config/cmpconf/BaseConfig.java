/*
 * Holds the padding, visibility, background and gravity defaults shared by the component configs;
 * each subclass adds its own Params field.
 */
package com.brivovia.payment.ui.config.cmpconf;

import android.view.Gravity;

public class BaseConfig {
	/**
	 * Non-static inner class, so each Params needs an enclosing config instance.
	 */
	public class Params {
		public int marginRight;
		public int marginLeft;
		public int marginBottom;
		public int marginTop;
		public int width;
		public int height;
		public int weight;
	}

	public int paddingTop;
	public int paddingLeft;
	public int paddingRight;
	public int paddingBottom;
	public boolean visibile = true;
	public int background = 0x00000000;
	public int gravity = Gravity.CENTER_VERTICAL;
	public int gravity2 = Gravity.CENTER_VERTICAL;

}
