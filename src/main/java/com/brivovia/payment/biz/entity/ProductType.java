/*
 * Product categories keyed by the code strings "1" to "3".
 */
package com.brivovia.payment.biz.entity;

public enum ProductType {
	ITEMS("1"), COINS("2"), OTHER("3");

	/**
	 * Unknown codes fall back to ITEMS: "2" gives COINS, "9" gives ITEMS; null throws
	 * NullPointerException.
	 */
	public static ProductType stringToValue(String str) {
		ProductType[] types = ProductType.values();
		for (ProductType type : types) {
			if (str.equalsIgnoreCase(type.getName())) {
				return type;
			}
		}
		return getDefault();
	}
	
	public static ProductType valueOf(int ordinal) {
		if (ordinal < 0 || ordinal >= values().length) {
			throw new IndexOutOfBoundsException("Invalid ordinal");
		}
		return values()[ordinal];
	}

	private String name;

	ProductType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	static ProductType getDefault() {
		return ProductType.ITEMS;
	}
}
