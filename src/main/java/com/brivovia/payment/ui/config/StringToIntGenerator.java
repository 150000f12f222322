/*
 * Converts the string forms of layout settings into Android integer constants: sizes, orientation,
 * colors, gravity flags and RelativeLayout rule verbs. All methods are static and keep no state,
 * and name matching is case-insensitive throughout. Sizes and orientation fall back to a default
 * for unrecognized names. Colors and plain numbers go through platform parsers that throw on bad
 * input.
 */
package com.brivovia.payment.ui.config;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class StringToIntGenerator {
	/**
	 * Null or empty input gives WRAP_CONTENT, and recognized names map to their constants.
	 * Anything else goes to Integer.valueOf, which throws NumberFormatException for text such as
	 * "60dp". For example, "match_parent" gives -1 and "120" gives 120. FILL_PARENT has the same
	 * value as MATCH_PARENT.
	 */
	public static int genWidthAndHeight(String value) {
		int result = ViewGroup.LayoutParams.WRAP_CONTENT;
		if (!TextUtils.isEmpty(value)) {
			if (value.equalsIgnoreCase("MATCH_PARENT")) {
				result = ViewGroup.LayoutParams.MATCH_PARENT;

			} else if (value.equalsIgnoreCase("FILL_PARENT")) {
				result = ViewGroup.LayoutParams.FILL_PARENT;

			} else if (value.equalsIgnoreCase("WRAP_CONTENT")) {
				result = ViewGroup.LayoutParams.WRAP_CONTENT;
			} else {
				result = Integer.valueOf(value);
			}

		}
		return result;
	}

	/**
	 * Any string other than VERTICAL or HORIZONTAL yields VERTICAL. The value must be non-null
	 * because equalsIgnoreCase is called on it.
	 */
	public static int genOrientation(String value) {
		int result = LinearLayout.VERTICAL;

		if (value.equalsIgnoreCase("VERTICAL")) {
			result = LinearLayout.VERTICAL;
		} else if (value.equalsIgnoreCase("HORIZONTAL")) {
			result = LinearLayout.HORIZONTAL;
		}

		return result;
	}

	/**
	 * A '#' is added when missing and then every "0x" is removed before Color.parseColor runs. For
	 * example, "0xFF00FF00" becomes "#0xFF00FF00" and then "#FF00FF00". Color.parseColor throws
	 * IllegalArgumentException for strings it cannot parse.
	 */
	public static int genColor(String value) {
		int result;
		if (!value.startsWith("#")) {
			value = new StringBuilder().append("#").append(value).toString();
		}
		if (value.contains("0x")) {
			value = value.replace("0x", "");
		}
		result = Color.parseColor(value);
		return result;
	}

	/**
	 * Combines gravity names separated by '|' (LEFT, RIGHT, TOP, BOTTOM, CENTER,
	 * CENTER_HORIZONTAL, CENTER_VERTICAL) into one Gravity value; unknown names add nothing.
	 */
	public static int genGravity(String value) {
		int result;
		// The bar is escaped because split takes a regular expression. Names are not trimmed, so "
		// LEFT" matches nothing and contributes 0.
		String[] gravityStrs = value.split("\\|");
		int[] gravityValue = new int[gravityStrs.length];
		for (int i = 0; i < gravityStrs.length; i++) {
			if (gravityStrs[i].equalsIgnoreCase("LEFT")) {
				gravityValue[i] = Gravity.LEFT;
			}
			if (gravityStrs[i].equalsIgnoreCase("RIGHT")) {
				gravityValue[i] = Gravity.RIGHT;
			}
			if (gravityStrs[i].equalsIgnoreCase("TOP")) {
				gravityValue[i] = Gravity.TOP;
			}
			if (gravityStrs[i].equalsIgnoreCase("BOTTOM")) {
				gravityValue[i] = Gravity.BOTTOM;
			}
			if (gravityStrs[i].equalsIgnoreCase("CENTER")) {
				gravityValue[i] = Gravity.CENTER;
			}
			if (gravityStrs[i].equalsIgnoreCase("CENTER_HORIZONTAL")) {
				gravityValue[i] = Gravity.CENTER_HORIZONTAL;
			}
			if (gravityStrs[i].equalsIgnoreCase("CENTER_VERTICAL")) {
				gravityValue[i] = Gravity.CENTER_VERTICAL;
			}
		}

		// split always returns at least one element, so index 0 exists even for an empty string,
		// which yields 0. For example, "left|center_vertical" gives 3 | 16 = 19.
		result = gravityValue[0];
		for (int i = 1; i < gravityValue.length; i++) {
			result |= gravityValue[i];
		}

		return result;
	}

	/**
	 * Maps rule names separated by '|' to RelativeLayout rule verbs, one entry per name;
	 * unknown names map to 0.
	 */
	public static int[] genRelativeRule(String value) {
		// Names are not trimmed, and the returned array keeps the input order with one entry per
		// name.
		String[] valueStrs = value.split("\\|");
		int[] valueInt = new int[valueStrs.length];

		for (int i = 0; i < valueStrs.length; i++) {
			if (valueStrs[i].equalsIgnoreCase("ABOVE")) {
				valueInt[i] = RelativeLayout.ABOVE;
			}
			if (valueStrs[i].equalsIgnoreCase("ALIGN_BASELINE")) {
				valueInt[i] = RelativeLayout.ALIGN_BASELINE;
			}
			if (valueStrs[i].equalsIgnoreCase("ALIGN_BOTTOM")) {
				valueInt[i] = RelativeLayout.ALIGN_BOTTOM;
			}
			if (valueStrs[i].equalsIgnoreCase("ALIGN_END")) {
				valueInt[i] = RelativeLayout.ALIGN_END;
			}
			if (valueStrs[i].equalsIgnoreCase("ALIGN_LEFT")) {
				valueInt[i] = RelativeLayout.ALIGN_LEFT;
			}
			if (valueStrs[i].equalsIgnoreCase("ALIGN_PARENT_BOTTOM")) {
				valueInt[i] = RelativeLayout.ALIGN_PARENT_BOTTOM;
			}
			if (valueStrs[i].equalsIgnoreCase("ALIGN_PARENT_END")) {
				valueInt[i] = RelativeLayout.ALIGN_PARENT_END;
			}

			if (valueStrs[i].equalsIgnoreCase("ALIGN_PARENT_LEFT")) {
				valueInt[i] = RelativeLayout.ALIGN_PARENT_LEFT;
			}

			if (valueStrs[i].equalsIgnoreCase("ALIGN_PARENT_RIGHT")) {
				valueInt[i] = RelativeLayout.ALIGN_PARENT_RIGHT;
			}

			if (valueStrs[i].equalsIgnoreCase("ALIGN_PARENT_START")) {
				valueInt[i] = RelativeLayout.ALIGN_PARENT_START;
			}

			if (valueStrs[i].equalsIgnoreCase("ALIGN_PARENT_TOP")) {
				valueInt[i] = RelativeLayout.ALIGN_PARENT_TOP;
			}

			if (valueStrs[i].equalsIgnoreCase("ALIGN_RIGHT")) {
				valueInt[i] = RelativeLayout.ALIGN_RIGHT;
			}

			if (valueStrs[i].equalsIgnoreCase("ALIGN_START")) {
				valueInt[i] = RelativeLayout.ALIGN_START;
			}

			if (valueStrs[i].equalsIgnoreCase("ALIGN_TOP")) {
				valueInt[i] = RelativeLayout.ALIGN_TOP;
			}

			if (valueStrs[i].equalsIgnoreCase("BELOW")) {
				valueInt[i] = RelativeLayout.BELOW;
			}

			if (valueStrs[i].equalsIgnoreCase("CENTER_HORIZONTAL")) {
				valueInt[i] = RelativeLayout.CENTER_HORIZONTAL;
			}

			if (valueStrs[i].equalsIgnoreCase("CENTER_IN_PARENT")) {
				valueInt[i] = RelativeLayout.CENTER_IN_PARENT;
			}

			if (valueStrs[i].equalsIgnoreCase("CENTER_VERTICAL")) {
				valueInt[i] = RelativeLayout.CENTER_VERTICAL;
			}

			if (valueStrs[i].equalsIgnoreCase("END_OF")) {
				valueInt[i] = RelativeLayout.END_OF;
			}

			if (valueStrs[i].equalsIgnoreCase("LEFT_OF")) {
				valueInt[i] = RelativeLayout.LEFT_OF;
			}

			if (valueStrs[i].equalsIgnoreCase("RIGHT_OF")) {
				valueInt[i] = RelativeLayout.RIGHT_OF;
			}
			if (valueStrs[i].equalsIgnoreCase("START_OF")) {
				valueInt[i] = RelativeLayout.START_OF;
			}

		}
		return valueInt;
	}

}
