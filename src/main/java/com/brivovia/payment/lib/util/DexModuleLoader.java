/*
 * Loads classes from an optional "module.jar" kept in the app's private "dex" directory.
 * ensureModuleCopied copies the jar once from the root of external storage into that directory,
 * and hasModule checks for the private copy. loadClass builds a DexClassLoader over that copy,
 * with "outdex" as the optimized-output directory and the app's class loader as parent. It returns
 * null until a private copy exists.
 */
package com.brivovia.payment.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@SuppressLint("NewApi")
public class DexModuleLoader {

	private static final String MODULE_JAR_NAME = "module.jar";
	private static final int BUFFER_SIZE = 8192;

	public static boolean hasModule(Context ctx) {
		File dexInternalStoragePath = new File(ctx.getDir("dex", Context.MODE_PRIVATE), MODULE_JAR_NAME);
		return dexInternalStoragePath.exists();
	}

	/**
	 * 确认sdcard上的module jar包是否已复制到内部存储
	 */
	public static boolean ensureModuleCopied(Context ctx) {
		File dexInternalStoragePath = new File(ctx.getDir("dex", Context.MODE_PRIVATE), MODULE_JAR_NAME);
		File sdCardJarFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + MODULE_JAR_NAME);
		// The external jar must exist even when a private copy is already present, or this returns
		// false.
		if (!sdCardJarFile.exists()) {
			return false;
		}
		// An existing private copy is kept as it is and never replaced by the external jar.
		return dexInternalStoragePath.exists() ? true : copyJar(sdCardJarFile.getAbsolutePath(), dexInternalStoragePath);
	}

	public static Class loadClass(Context ctx, String clsName) {
		// 模块的位置
		File dexInternalStoragePath = new File(ctx.getDir("dex", Context.MODE_PRIVATE), MODULE_JAR_NAME);
		// Only the copy in the app's private storage is loaded; a jar on shared storage is never copied here.
		if (!dexInternalStoragePath.exists()) {
			return null;
		}

		// 临时输出目录
		File dexOutputDir = ctx.getDir("outdex", Context.MODE_PRIVATE);
		if (!dexOutputDir.exists()) {
			try {
				dexOutputDir.createNewFile();
			} catch (IOException ie) {
				ie.printStackTrace();
			}
		}
		DexClassLoader classLoader = new DexClassLoader(dexInternalStoragePath.getAbsolutePath().toString(), dexOutputDir.getAbsolutePath(), null,
				ctx.getClassLoader());
		Class cls = null;
		try {
			// Any load failure, such as an unknown class name, is printed and null is returned.
			cls = classLoader.loadClass(clsName);
		} catch (Exception pe) {
			pe.printStackTrace();
		}
		return cls;
	}

	private static boolean copyJar(String inFileName, File outFile) {
		BufferedInputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(inFileName));
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			byte[] buffer = new byte[BUFFER_SIZE];
			int len;
			// Copies in 8192-byte chunks until read returns -1 at end of file.
			while ((len = in.read(buffer, 0, buffer.length)) > 0) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return true;
		} catch (IOException ie) {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}

		return false;
	}

}
