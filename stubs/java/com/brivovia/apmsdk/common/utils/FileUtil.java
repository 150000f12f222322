package com.brivovia.apmsdk.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** Stand-in for the maker's APM SDK file helpers (not available here). */
public class FileUtil {

    /** Moves a file, replacing the target and making its folder; false when the source is missing. */
    public static boolean moveFile(String from, String to) {
        File src = new File(from);
        File dest = new File(to);
        if (!src.exists()) {
            return false;
        }
        dest.getParentFile().mkdirs();
        dest.delete();
        return src.renameTo(dest);
    }

    /** The file's MD5 as 32 lowercase hex digits, or null when it can't be read. */
    public static String fileToMD5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
            return String.format("%032x", new BigInteger(1, md5.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
