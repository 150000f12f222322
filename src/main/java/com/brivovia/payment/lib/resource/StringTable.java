/*
 * A static table, filled once when the class loads, from mobile country codes to ISO country
 * codes. The codes match CountryCode constant names, so a result can be passed to
 * CountryCode.fromCode.
 */
package com.brivovia.payment.lib.resource;

import android.util.SparseArray;

/**
 * Mobile country codes (the first three digits of a SIM's operator code) to the ISO country code
 * of each country the SDK serves.
 */
public class StringTable {

    /**
     * strings.get(mcc) returns null for a code not listed here; the array is public and not
     * synchronized.
     */
    public static final SparseArray<String> strings = new SparseArray<String>();

    private static void put(String country, int... mccs) {
        for (int mcc : mccs) {
            // Putting a code that is already present replaces its country; each code below appears
            // only once.
            strings.put(mcc, country);
        }
    }

    static {
        put("AE", 424, 430, 431);
        put("AR", 722);
        put("BD", 470);
        put("BH", 426);
        put("BR", 724);
        put("CL", 730);
        put("CN", 460, 461);
        put("CO", 732);
        put("DE", 262);
        put("EG", 602);
        put("ES", 214);
        put("FR", 208);
        put("GB", 234, 235);
        put("HK", 454);
        put("ID", 510);
        // Three codes map to one country here, so 404, 405 and 406 each give "IN".
        put("IN", 404, 405, 406);
        put("IT", 222);
        put("JO", 416);
        put("JP", 440, 441);
        put("KR", 450);
        put("KW", 419);
        put("MX", 334);
        put("MY", 502);
        put("OM", 422);
        put("PE", 716);
        put("PH", 515);
        put("PK", 410);
        put("PT", 268);
        put("QA", 427);
        put("RU", 250);
        put("SA", 420);
        put("SG", 525);
        put("TH", 520);
        put("TR", 286);
        put("TW", 466);
        put("US", 310, 311, 312, 313, 314, 315, 316);
        put("VN", 452);
    }
}
