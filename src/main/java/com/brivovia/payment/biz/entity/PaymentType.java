/*
 * Maps payment methods to the code strings the server uses, with lookup by code or by declaration
 * position.
 */
package com.brivovia.payment.biz.entity;

public enum PaymentType {
	NOT_SUPPORT("0"),

	SMS("101"), 
	GOOGLEWALLET("201"),
	PAYTM_WALLET("202"),
	CREDIT_CARD("301"), 
	NINEGAMETEST("401"), 
	DEBIT_CARD("501"),
	NET_BANK("601"),
	ONE_CARD("701"),
	CASH_U("702"),
	CARRIER_BILLING("102"),
	UNIPIN_EXPRESS("703"),
	TELKOMSEL_VOUCHER("704"),
	XL_VOUCHER("705"),
	MOL("801"),
	ATM("901"),
	CODA_SEVEN("902"),
	UPI("602");

	/**
	 * Matches the code, since toString returns it: "101" gives SMS, "SMS" gives NOT_SUPPORT; null
	 * throws NullPointerException.
	 */
	public static PaymentType stringToValue(String str) {
		PaymentType[] types = PaymentType.values();
		for (PaymentType type : types) {
			if (str.equalsIgnoreCase(type.toString())) {
				return type;
			}
		}
		return NOT_SUPPORT;
	}

	/**
	 * Uses declaration order, not the code: 10 gives CARRIER_BILLING although its code is "102".
	 */
	public static PaymentType valueOf(int ordinal) {
		if (ordinal < 0 || ordinal >= values().length) {
			throw new IndexOutOfBoundsException("Invalid ordinal");
		}
		return values()[ordinal];
	}

	private String name;

	PaymentType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
	
	public String getName(){
		return name;
	}

	static PaymentType getDefault() {
		return PaymentType.GOOGLEWALLET;
	}
	
	/**
	 * Each enum constant is one shared instance, so a type set here is seen process-wide.
	 */
	private AuthResponse.ResponseBody.PayType mType;
	public AuthResponse.ResponseBody.PayType getType(){
		return mType;
	}
	public void setType(AuthResponse.ResponseBody.PayType type){
		mType=type;
	}
	
}
