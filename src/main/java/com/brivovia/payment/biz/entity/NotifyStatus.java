/*
 * Notification outcome, with "00" for SUCCESSFUL and "01" for FAILURE.
 */
package com.brivovia.payment.biz.entity;

public enum NotifyStatus {
	SUCCESSFUL("00"), FAILURE("01");

	private String name;

	private NotifyStatus(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Matches the code ignoring case, so "01" gives FAILURE; unknown codes return null.
	 */
	public static NotifyStatus stringToValue(String value) {
		for (NotifyStatus type : values()) {
			if (value.equalsIgnoreCase(type.toString()))
				return type;
		}
		return null;
	}

	@Override
	public String toString() {
		return name;
	}
}
