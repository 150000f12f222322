/*
 * Supported UI languages, each carrying the tag string that toString returns and that lookups
 * match against.
 */
package com.brivovia.payment.biz.entity;

public enum LanguageValue {
	zh_cn("zh-CN"), zh_tw("zh-TW"), en_US("en-US"), fr_FR("fr_FR"), vi_VN(
			"vi-VN"), ru_RU("ru_RU");

	private String name;

	/**
	 * Matches the tag case-insensitively, so "zh-cn" gives zh_cn. "fr_FR" matches but "fr-FR" does
	 * not, and unmatched input falls back to en_US.
	 */
	public static LanguageValue stringToValue(String value) {
		for (LanguageValue type : values()) {
			if (value.equalsIgnoreCase(type.toString()))
				return type;
		}
		return LanguageValue.getDefault();
	}

	static LanguageValue getDefault() {
		return en_US;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	LanguageValue(String name) {
		this.name = name;
	}

	/**
	 * Looks up by declaration order, e.g. 0 gives zh_cn, and rejects out-of-range indexes.
	 */
	public static LanguageValue valueOf(int ordinal) {
		if (ordinal < 0 || ordinal >= values().length) {
			throw new IndexOutOfBoundsException("Invalid ordinal");
		}
		return values()[ordinal];
	}
}
