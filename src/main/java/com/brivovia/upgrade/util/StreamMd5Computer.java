/*
 * Computes an MD5 over data fed in chunks: construct it, call update for each chunk, call finish
 * once, then read getMd5 and getByteCount. If MD5 is unavailable the digest stays null, so update
 * and finish do nothing and getMd5 returns the empty string.
 */
package com.brivovia.upgrade.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StreamMd5Computer {

    private static final String TAG = "StreamMd5Computer";
    private int byteCount;
    private MessageDigest digest;
    private String md5Hex = "";

    public StreamMd5Computer() {
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            byteCount = 0;
        } catch (NoSuchAlgorithmException e) {
            UpgradeLog.logWarning(TAG, 8010, e.toString());
        }
    }

    public void update(byte[] buffer, int firstByte, int byteCount) {
        try {
            if (digest != null) {
                digest.update(buffer, firstByte, byteCount);
                // Counts only bytes that were actually passed to the digest.
                this.byteCount += byteCount;
            }
        } catch (Exception e) {
            UpgradeLog.logError(TAG, 8014, "update出错：" + e.toString());
        }
    }

    public void finish() {
        if (digest != null) {
            try {
                StringBuilder md5Hex = new StringBuilder();
                // digest() also resets the digest, so calling finish again without further updates
                // gives the MD5 of empty input, while byteCount keeps its total.
                byte[] digestBytes = digest.digest();
                md5Hex.setLength(0);
                for (int i = 0; i < digestBytes.length; i++) {
                    // Masks the signed byte to 0..255 and pads values below 16, so byte 0x0A
                    // becomes "0a" and 16 digest bytes give 32 hex characters.
                    int unsignedVal = digestBytes[i] & 0xFF;
                    if (unsignedVal < 0x10)
                        md5Hex.append('0');
                    md5Hex.append(Integer.toHexString(unsignedVal));
                }
                this.md5Hex = md5Hex.toString();
            } catch (Exception e) {
                UpgradeLog.logError(TAG, 8015, "finish出错：" + e.toString());
            }
        }
    }

    public String getMd5() {
        return md5Hex;
    }

    public int getByteCount() {
        return byteCount;
    }
}
