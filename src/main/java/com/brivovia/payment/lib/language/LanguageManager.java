/*
 * Selects one built-in string table from the default locale and copies it into the shared static
 * map that getString reads. getInstance lazily creates a single instance that holds the first
 * context given, and loadStrings must run on it before lookups return anything but null. The table
 * is chosen by language code, with Chinese further split by country and Arabic by
 * GlobalVars.osVersion.
 */
package com.brivovia.payment.lib.language;

import android.content.Context;
import android.text.TextUtils;

import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.strings.ArabicStrings;
import com.brivovia.payment.lib.strings.EnglishStrings;
import com.brivovia.payment.lib.strings.FrenchStrings;
import com.brivovia.payment.lib.strings.GermanStrings;
import com.brivovia.payment.lib.strings.IndonesianTexts;
import com.brivovia.payment.lib.strings.ItalianTexts;
import com.brivovia.payment.lib.strings.JapaneseStrings;
import com.brivovia.payment.lib.strings.KoreanStrings;
import com.brivovia.payment.lib.strings.PortugueseStrings;
import com.brivovia.payment.lib.strings.RussianStrings;
import com.brivovia.payment.lib.strings.SimplifiedChineseStrings;
import com.brivovia.payment.lib.strings.SpanishStrings;
import com.brivovia.payment.lib.strings.ThaiStrings;
import com.brivovia.payment.lib.strings.TraditionalChineseStrings;
import com.brivovia.payment.lib.strings.VietnameseStrings;
import com.brivovia.payment.sdk.SDKError;

import java.util.HashMap;
import java.util.Locale;

public class LanguageManager {

	public  static final String RESOURCE_PATH = "com/brivovia/payment/sdk/language/";
	public  static final String STRINGS_FILE_PREFIX = "strings_";
	public  static final String DEFAULT_LANGUAGE_FILE = STRINGS_FILE_PREFIX + "en_US";

	static LanguageManager instance = null;
	/**
	 * Shared by all callers; each loadStrings clears it and refills it from one table.
	 */
	public static HashMap<String, String> strings = new HashMap<String, String>();
	

	Context   context = null;
	String    country = "US";
	String    language = "en";

	private LanguageManager(Context ctx) {
		context = ctx;
	}

	/**
	 * The context from the first call is kept; later arguments are ignored once the instance
	 * exists.
	 */
	public static synchronized LanguageManager getInstance(Context ctx) {
		if(instance == null) {
			
			instance = new LanguageManager(ctx);
			
		}
		return instance;
	}
	
	/**
	 * Returns null for an unknown key, and for every key before loadStrings has run.
	 */
	public static String getString(String key) {
		return strings.containsKey(key)?strings.get(key):null;
	}

	public void loadStrings() throws SDKError {
		if(context==null) {
			throw new SDKError("Context is null!", 4101);
		} else {
			
			// The locale is read on every call, so a later call picks up a changed default locale.
			// Empty parts fall back to en and US.
			language = Locale.getDefault().getLanguage();
			country = Locale.getDefault().getCountry();
			if(TextUtils.isEmpty(language)) {
				language = "en";
			}
				
			if(TextUtils.isEmpty(country)) {
				country = "US";
			}
			// The name is only matched by suffix in the Chinese branch: zh with TW gives
			// "strings_zh_TW" and loads the traditional table.
			String stringsFile = STRINGS_FILE_PREFIX + language + "_" + country;
			strings.clear();
			
				 if(language.equalsIgnoreCase("zh")) {
					if(stringsFile.endsWith("_zh_CN")) {
						strings.putAll(SimplifiedChineseStrings.strings);
					} else if(stringsFile.endsWith("_zh_HK")) {
						// no dedicated strings for zh_HK
					} else if(stringsFile.endsWith("_zh_TW")) {
						strings.putAll(TraditionalChineseStrings.strings);
					}
				} else if (language.equalsIgnoreCase("ar")) {
					// An osVersion such as "2.3.6" gets English instead of Arabic. On the
					// initialize path, osVersion is set before this runs.
					if( (!TextUtils.isEmpty(GlobalVars.osVersion)) && GlobalVars.osVersion.startsWith("2.")) 
						strings.putAll(EnglishStrings.strings);
					else 
						strings.putAll(ArabicStrings.strings);
				} else if (language.equalsIgnoreCase("in")) {
					// Locale.getLanguage reports Indonesian as the legacy code "in".
					strings.putAll(IndonesianTexts.strings);
				} else if (language.equalsIgnoreCase("de")) {
					strings.putAll(GermanStrings.strings);
				} else if(language.equalsIgnoreCase("es")) {
					strings.putAll(SpanishStrings.strings);
				} else if (language.equalsIgnoreCase("fr")) {
					strings.putAll(FrenchStrings.strings);
				} else if (language.equalsIgnoreCase("it")) {
					strings.putAll(ItalianTexts.strings);
				} else if (language.equalsIgnoreCase("jp") || language.equalsIgnoreCase("ja")){
					strings.putAll(JapaneseStrings.strings);
				} else if (language.equalsIgnoreCase("ko") || language.equalsIgnoreCase("kr")) {
					strings.putAll(KoreanStrings.strings);
				}  else if (language.equalsIgnoreCase("pt")) {
					strings.putAll(PortugueseStrings.strings);
				} else if (language.equalsIgnoreCase("ru")) {
					strings.putAll(RussianStrings.strings);
				} else if (language.equalsIgnoreCase("th")) {
					strings.putAll(ThaiStrings.strings);
				} else if (language.equalsIgnoreCase("vi") || language.equalsIgnoreCase("ur")) {
					strings.putAll(VietnameseStrings.strings);
				} 

		   // English is loaded only when no table matched, for example for zh_HK or an unlisted
		   // language.
		   if(strings.size()<=0) {
			   strings.putAll(EnglishStrings.strings);
		   }
		}
	}
}
