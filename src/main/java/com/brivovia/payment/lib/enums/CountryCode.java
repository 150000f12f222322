/*
 * Maps ISO country codes and English country names to constants, returning XX for anything
 * unmatched. CurrencyCode depends on these constant names.
 */
package com.brivovia.payment.lib.enums;

/**
 * The countries the SDK serves, by ISO 3166 code; XX stands for any other.
 */
public enum CountryCode {
    AE("United Arab Emirates"), AR("Argentina"), BD("Bangladesh"), BH("Bahrain"), BR("Brazil"),
    CL("Chile"), CN("China"), CO("Colombia"), DE("Germany"), EG("Egypt"), ES("Spain"), FR("France"),
    GB("United Kingdom"), HK("Hong Kong"), ID("Indonesia"), IN("India"), IT("Italy"), JO("Jordan"),
    JP("Japan"), KR("South Korea"), KW("Kuwait"), MX("Mexico"), MY("Malaysia"), OM("Oman"), PE("Peru"),
    PH("Philippines"), PK("Pakistan"), PT("Portugal"), QA("Qatar"), RU("Russia"), SA("Saudi Arabia"),
    SG("Singapore"), TH("Thailand"), TR("Turkey"), TW("Taiwan"), US("United States"), VN("Vietnam"),
    XX("Other");

    private final String displayName;

    CountryCode(String displayName) {
        this.displayName = displayName;
    }

    /** The ISO code, such as "IN". */
    public String getName() {
        // Returns the same value as name(); the English name comes from getDisplayName.
        return name();
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The country of an ISO code in any case; XX for a code not served. */
    public static CountryCode fromCode(String code) {
        for (CountryCode c : values()) {
            // A linear scan with equalsIgnoreCase, so "in" gives IN, and a null code matches
            // nothing and gives XX.
            if (c.name().equalsIgnoreCase(code)) {
                return c;
            }
        }
        return XX;
    }

    public static CountryCode fromDisplayName(String displayName) {
        for (CountryCode c : values()) {
            // An exact, case-sensitive match: "India" gives IN, while "india" and null give XX.
            if (c.displayName.equals(displayName)) {
                return c;
            }
        }
        return XX;
    }
}
