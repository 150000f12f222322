/*
 * Reports free and total bytes for external, app-internal and app-external storage through StatFs,
 * returning 0 when storage is unavailable or the query fails. It also formats sizes, including
 * total RAM read from /proc/meminfo.
 */
package com.brivovia.payment.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class StorageUtils {
	public static boolean isExternalStorageWritable() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite();
	}

	public static long getExternalStorageAvailableSize() {
		if (!isExternalStorageWritable()) {
			return 0;
		}
		return getAvailableSize(Environment.getExternalStorageDirectory()
				.getPath());
	}

	public static long getInternalAvailableSize(Context context) {
		return getAvailableSize(context.getFilesDir().getAbsolutePath());
	}

	public static long getExternalFilesAvailableSize(Context context) {
		File dir = context.getExternalFilesDir(null);
		// Returns 0 when the app's external files directory is null or does not exist.
		if (dir != null && dir.exists()) {
			return getAvailableSize(dir.getAbsolutePath());
		} else {
			return 0;
		}
	}

	@SuppressLint("NewApi")
	public static long getAvailableSize(String path) {
		long size = 0;
		try {
			StatFs statFs = new StatFs(path);
			// Below API 18 only the block-based getters exist, so bytes are block count times
			// block size, widened to long by the multiplication.
			if (Build.VERSION.SDK_INT < 18) {
				@SuppressWarnings("deprecation")
				long blockSize = statFs.getBlockSize();
				@SuppressWarnings("deprecation")
				int blocks = statFs.getAvailableBlocks();
				size = blocks * blockSize;
			} else {
				size = statFs.getAvailableBytes();
			}
		} catch (Exception e) {
		}
		return size;
	}

	@SuppressLint("NewApi")
	public static long getTotalSize(String path) {
		long size = 0;
		try {
			StatFs statFs = new StatFs(path);
			if (Build.VERSION.SDK_INT < 18) {
				@SuppressWarnings("deprecation")
				long blockSize = statFs.getBlockSize();
				@SuppressWarnings("deprecation")
				int blocks = statFs.getBlockCount();
				size = blocks * blockSize;
			} else {
				size = statFs.getTotalBytes();
			}
		} catch (Exception e) {
		}
		return size;
	}

	// Reads the MemTotal line of /proc/meminfo (given in kB) and formats it.
	public static String getTotalMemoryString() {
		String memTotal = "";
		String memInfoPath = "/proc/meminfo";
		try {
			FileReader fr = new FileReader(memInfoPath);
			BufferedReader reader = new BufferedReader(fr, 8192);
			memTotal = reader.readLine();
			// Assumes the first line is MemTotal. Example: "MemTotal: 2048000 kB" splits to
			// 2048000, which times 1024 is 2097152000 bytes, and formatSize turns that into
			// "2000MB".
			long totalBytes = Long.valueOf(memTotal.split("\\s+")[1]) * 1024L;
			reader.close();
			memTotal = formatSize(totalBytes);
		} catch (IOException e) {
		}

		return memTotal;
	}

	/**
	 * Integer division with at most two steps truncates values and stops at MB. For example, 500
	 * gives "500", 1536 gives "1KB" and 5 GB gives "5120MB".
	 */
	public static String formatSize(long size) {
		String suffix = null;

		if (size >= 1024) {
			suffix = "KB";
			size /= 1024;
			if (size >= 1024) {
				suffix = "MB";
				size /= 1024;
			}
		}

		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

		if (suffix != null)
			resultBuffer.append(suffix);
		return resultBuffer.toString();
	}
}
