package com.brivovia.payment.lib.ui.style;

import android.text.TextUtils;

import com.brivovia.payment.lib.global.GlobalVars;

import java.util.Locale;

public class LocaleUtils {
	
	/**
	 * 当前语言环境
	 * @return true为从右到左语言环境
	 */
	public static boolean isRtlLanguage() {
		boolean rtlLanguage = false;
		try {
			String currentLanguage = Locale.getDefault().getLanguage();
			if(!TextUtils.isEmpty(currentLanguage)) {
				// Only Arabic counts as right-to-left here. An unknown OS version is treated as
				// supporting right-to-left.
				if(currentLanguage.equalsIgnoreCase("ar")) {
					//系统版本以 2. 开头时不按从右到左处理
					if(TextUtils.isEmpty(GlobalVars.osVersion) || !GlobalVars.osVersion.startsWith("2.")) {
						rtlLanguage = true;
					}
				}
			}
		} catch (Exception e){}
		return rtlLanguage;
	}
	
	public static boolean isCurrentLocaleRtl() {
		return isRtl(Locale.getDefault());
	}
	
	/**
	 * 语言环境
	 * @return true为从右到左语言环境
	 */
	public static boolean isRtl(Locale locale) {
		// Only the first character of the locale's own display name is checked. A null locale or an
		// empty display name throws.
		byte directionality = Character.getDirectionality(locale.getDisplayName(locale).charAt(0));
		return directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
	}
}
