/*
 * Pairs each country constant with its ISO 4217 code and builds display names from CountryCode, so
 * both enums must keep the same constant names.
 */
package com.brivovia.payment.lib.enums;

/**
 * Each served country's currency, named by the country's ISO code as CountryCode is; XX, any other
 * country, pays in US dollars.
 */
public enum CurrencyCode {
    AE("AED"), AR("ARS"), BD("BDT"), BH("BHD"), BR("BRL"), CL("CLP"), CN("CNY"), CO("COP"), DE("EUR"),
    EG("EGP"), ES("EUR"), FR("EUR"), GB("GBP"), HK("HKD"), ID("IDR"), IN("INR"), IT("EUR"), JO("JOD"),
    JP("JPY"), KR("KRW"), KW("KWD"), MX("MXN"), MY("MYR"), OM("OMR"), PE("PEN"), PH("PHP"), PK("PKR"),
    PT("EUR"), QA("QAR"), RU("RUB"), SA("SAR"), SG("SGD"), TH("THB"), TR("TRY"), TW("TWD"), US("USD"),
    VN("VND"), XX("USD");

    private final String currency;

    CurrencyCode(String currency) {
        this.currency = currency;
    }

    /** The ISO 4217 code, such as "INR". */
    public String getCode() {
        return currency;
    }

    /** The country and its currency, such as "India (INR)". */
    public String getDisplayName() {
        // valueOf throws IllegalArgumentException if CountryCode has no constant of this name; XX
        // gives "Other (USD)".
        return CountryCode.valueOf(name()).getDisplayName() + " (" + currency + ")";
    }

    /** The first country paying in the ISO 4217 currency; XX for a currency not served. */
    public static CurrencyCode fromCode(String currencyCode) {
        for (CurrencyCode c : values()) {
            // Several countries share a currency, so the first in declaration order wins: "EUR"
            // gives DE, and "USD" gives US rather than XX.
            if (c.currency.equalsIgnoreCase(currencyCode)) {
                return c;
            }
        }
        return XX;
    }

    public static CurrencyCode fromDisplayName(String displayName) {
        for (CurrencyCode c : values()) {
            // Each candidate's display name is rebuilt on every call, and only an exact,
            // case-sensitive match counts.
            if (c.getDisplayName().equals(displayName)) {
                return c;
            }
        }
        return XX;
    }
}
