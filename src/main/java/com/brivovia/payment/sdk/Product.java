/*
 * Serializable holder for one product's fields. Values are filled through setters and read through
 * getters with no checks, so every String may be null and type defaults to 0.
 */
package com.brivovia.payment.sdk;

import java.io.Serializable;

/**
 * A product of the app's price list, as the auth reply gives it.
 */
public class Product implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized copies readable after changes that leave the
     * fields compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String currencyId;
    /**
     * Prices and the rate are held as text exactly as set, so arithmetic on them needs the caller
     * to parse them first.
     */
    private String price;
    private String originPrice;
    private String rate;
    private int type;
    private String extInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
