/*
 * Enumerates two log destinations: file and database.
 */
package com.brivovia.payment.lib.logger;

public enum LogTarget {
	FILE, DATABASE
}
