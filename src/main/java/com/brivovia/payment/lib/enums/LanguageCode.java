/*
 * Native-script names for the supported languages, with a reverse lookup by that name.
 */
package com.brivovia.payment.lib.enums;

/**
 * The languages LanguageManager has texts for, by the code Java's Locale reports (IN is
 * Indonesian); XX stands for any other, which gets English.
 */
public enum LanguageCode {
    /**
     * The constant names, not the display names, are the language codes; JA and KO differ from the
     * country codes JP and KR.
     */
    AR("العربية"), DE("Deutsch"), EN("English"), ES("Español"), FR("Français"), IN("Bahasa Indonesia"),
    IT("Italiano"), JA("日本語"), KO("한국어"), PT("Português"), RU("Русский"), TH("ไทย"), VI("Tiếng Việt"),
    ZH("中文"), XX("Other");

    private final String displayName;

    LanguageCode(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static LanguageCode fromDisplayName(String displayName) {
        for (LanguageCode c : values()) {
            // An exact, case-sensitive match on the native name, so "English" gives EN, while
            // "english" or null gives XX.
            if (c.displayName.equals(displayName)) {
                return c;
            }
        }
        return XX;
    }
}
