/*
 * Plain mutable result object passed to SDKCallbackListener.onSuccessful. Every field starts at 0
 * or null and changes only through its setter.
 */
package com.brivovia.payment.sdk;

/**
 * A result for the host: type 100 is init, 101 a paid order (data holds its JSON). Inside
 * onSuccessful the host answers a paid order by setting the message "00" (taken) or "01" (refused).
 */
public class Response {

    private int status;
    private int type;
    private String data;
    private String tradeId;
    /**
     * The host answers by setting this field on the object it was given, so the answer is visible
     * only to code that still holds that same Response after onSuccessful returns.
     */
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
