/*
 * Enumerates two storage places: internal storage and the SD card.
 */
package com.brivovia.payment.lib.logger;

public enum StorageLocation {
    INTERNAL, SDCARD
}
