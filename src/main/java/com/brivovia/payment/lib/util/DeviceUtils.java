/*
 * Static helpers for device and app queries: permissions, network type, SIM state, package
 * lookups, running tasks and processes, plus file and stream cleanup, hex and hash strings and the
 * layout scaling that DialogHelper uses. They keep no state of their own beyond constants, and
 * only getAppPackageName reads shared state, GlobalVars.appContext. Many methods catch exceptions
 * and return a fallback (false, 0, "unknown", "unKnown") instead of throwing.
 */
package com.brivovia.payment.lib.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brivovia.payment.lib.global.GlobalVars;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class DeviceUtils {

	public final static String UTF8_CHARSET = "UTF-8";

	private static final String TAG = "Utils";
	
	/**
	 * Reference width in pixels that scaleToScreen maps design units from; a value n means n
	 * pixels on a 480 px wide layout.
	 */
	private static final int DESIGN_WIDTH = 480;
	
	private static final String EMPTY = "";
	
	private static final String SDK_ACTIVITY_CLASS="com.brivovia.payment.sdk.SDKActivity";

	/**
	 * Returns false for a null or empty permission name (logged) or a null context.
	 * checkCallingOrSelfPermission grants when either the IPC caller or this app holds the
	 * permission.
	 */
	public static boolean hasPermission(Context ctx, String permission) {
		boolean b = false;
		if (permission != null && permission.length() > 0) {
			if (ctx != null) {
				int ret = ctx.checkCallingOrSelfPermission(permission);
				if (ret == PackageManager.PERMISSION_GRANTED) {
					b = true;
				}
			}
		} else {
			Log.e(TAG, "待检测的权限字为空！");
		}
		return b;
	}

	/**
	 * Returns the platform's type name for Wi-Fi, otherwise the network's extra info string, and
	 * "unknown" when there is no service, no active network, no extra info, or any exception such
	 * as a missing network-state permission.
	 */
	public static String getNetworkType(Context ctx) {

		String mNetworkType = "unknown"; // result
		try {
			ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr == null) {
				return mNetworkType;
			}
			NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
			if (activeNetInfo == null) {
				return mNetworkType;
			}
			// The value returned is the platform's own type name, so its case follows the
			// platform, not the literal compared here.
			if (activeNetInfo.getTypeName().equalsIgnoreCase("Wifi")) {
				mNetworkType = activeNetInfo.getTypeName();

			} else if (activeNetInfo.getTypeName().equalsIgnoreCase("")) {
				return activeNetInfo.getTypeName();

			} else {
				mNetworkType = activeNetInfo.getExtraInfo();
				if (null == mNetworkType) {
					mNetworkType = "unknown";
				}
			}
		} catch (Exception e) {
		}
		return mNetworkType;
	}
	
	/**
	 * Calls killBackgroundProcesses for every package of each process whose importance value is
	 * numerically greater than IMPORTANCE_FOREGROUND, meaning less important. A failure for one
	 * package is printed and the loop continues.
	 */
	public static void killBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = infoList.get(i);
                if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] pkgList = appProcessInfo.pkgList;
                    for (int j = 0; j < pkgList.length; j++) {
                        try {
                            am.killBackgroundProcesses(pkgList[j]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
	
	/**
	 * True for every SIM state other than ABSENT, including unknown and locked states; false if
	 * the telephony lookup throws.
	 */
	public static boolean hasSim(Context context){
		boolean simState = false;
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	        if (mTelephonyManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT){
				simState = true;
			} else {
				simState = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return simState;
	}
	/**
	 * sim状态为就绪情况
	 * @param context
	 * @return
	 */
	public static boolean isSimReady(Context context){
		// Stricter than hasSim: true only when the SIM reports SIM_STATE_READY.
		boolean simState = false;
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	        if (mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY){
		      simState = true;
			} else {
				simState = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return simState;
	}
	
	/**
	 * Returns 0 when the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * Prints any exception from close; closeStreamSilently below catches only IOException and
	 * prints nothing.
	 */
	public static void closeStream(Closeable c){
		if(c != null){
			try{
				c.close();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Case-sensitive prefix test; a null url throws NullPointerException.
	 */
	public static boolean isMarketUrl(String url) {
		return url.startsWith("market://");
	}

	/**
	 * Depth-first: a directory's children are removed before the directory itself, because
	 * File.delete fails on a non-empty directory. Results of delete are ignored.
	 */
	public static void deleteRecursively(String path) {
		if (path != null) {
			File file = new File(path);
			if (file != null && file.exists()) {
				if (file.isDirectory()) {
					File[] children = file.listFiles();
					for (int i = 0; i < children.length; i++) {
						deleteRecursively(children[i].toString());
					}
				}

				file.delete();
			}
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed; it is
	 * caught, so the result is false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean flag = false;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
					0);
			flag = packageInfo.packageName.equals(packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public static String sha1(String string) {
		MessageDigest hash = null;
		try {
			hash = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			try {
				hash = MessageDigest.getInstance(EMPTY);
			} catch (NoSuchAlgorithmException e1) {
				e1.printStackTrace();
			}
		}
		String key = null;
		if (hash != null) {
			hash.update(string.getBytes());
			byte[] ba = hash.digest();
			// Signum 1 makes BigInteger read the digest as unsigned, but toString(16) drops
			// leading zeros, so a digest starting 0x0a gives 39 hex digits and the next line pads
			// it to 40.
			key = new BigInteger(1, ba).toString(16);
			if (key.length() % 2 != 0)
				key = "0" + key;
		} else {
			key = EMPTY + string.hashCode() + string.length();
		}
		return key;
	}

	public static String digest(String in) {
		String result = null;
		MessageDigest hash = null;
		try {
			hash = MessageDigest.getInstance(EMPTY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (hash != null) {
			hash.update(in.getBytes());
			byte[] ba = hash.digest();
			result = bytesToHex(ba);
		} else {
			result = in;
		}

		return result;
	}

	/**
	 * Writes two lowercase hex characters per byte, high nibble first, keeping leading zeros: 0x0a
	 * becomes "0a". Masking with 0x0f removes the sign extension that >>> leaves on negative
	 * bytes, so -1 becomes "ff".
	 */
	public static String bytesToHex(byte[] data) {
		char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
				'd', 'e', 'f' };
		char[] buf = new char[data.length * 2];
		int c = 0;
		for (byte b : data) {
			buf[c++] = hexDigit[(b >>> 4) & 0x0f];
			buf[c++] = hexDigit[b & 0x0f];
		}
		return new String(buf);
	}

	/**
	 * Runtime exceptions from close still propagate; only IOException is swallowed.
	 */
	public static void closeStreamSilently(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException t) {

		}
	}

	public static void appendUserAgent(Context context, StringBuilder buffer) {
		// Appends a fixed token and ignores the context; buffer must not be null.
		buffer.append("IPS/android");
	}

	/**
	 * 屏幕缩放
	 * 
	 * @param in
	 *            待转换的像素值
	 * @param screenWidth
	 *            当前屏幕宽度
	 * @return 转换后的屏幕宽
	 */
	public static int scaleToScreen(int in, int screenWidth) {
		// Multiplies before dividing so integer truncation happens once: 82 units at width 576 is
		// 47232/480 = 98 px.
		return in * screenWidth / DESIGN_WIDTH;
	}
	/**
	 * 将每四位数字解析为一个字符，与密钥逐位异或后拼接
	 * 
	 * @param str
	 *            待解析的字符串
	 * @return 解析后的字符串
	 */
	public static String unscramble(String str){
		String key = ""; // unscramble key
		
		String sn = key;
		// Each group of four decimal digits becomes one character. Leftover characters after the
		// last full group are ignored, and a group that is not a number makes parseInt throw
		// NumberFormatException.
		char[] snNum = new char[str.length() / 4];
		int ik = 0;
		String result = "";
		for (int i = 0; i < str.length() / 4; i++, ik++) {
			// Wraps the key index so the key repeats across inputs longer than the key.
			if (ik == sn.length()) {
				ik = 0;
			}
			int n = Integer.parseInt(str.substring(i * 4, i * 4 + 4));
			snNum[i] = (char) ((char) n ^ sn.charAt(ik));
		}
		for (int i = 0; i < str.length() / 4; i++) {
			result += snNum[i];
		}
		return result;
	}
	
	/**
	 * 检查 SDKActivity Activity 是否在栈顶
	 * @param context
	 * @return
	 */
	public static boolean isSdkActivityOnTop(Context context){
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the most recent task. On current platform releases getRunningTasks returns
		// only the caller's own tasks, and get(0) throws if the list is empty.
		ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
		return cn.getClassName().equalsIgnoreCase(SDK_ACTIVITY_CLASS);
	}
	
	/**
	 * 检查 SDKActivity Activity是否在运行栈中
	 * @param context
	 * @return
	 */
	public static boolean isSdkActivityRunning(Context context){
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks only the top activity of up to 20 recent tasks, so the activity counts as running
		// only when it is on top of one of them.
		List<ActivityManager.RunningTaskInfo> runningTask=manager.getRunningTasks(20);
		boolean flag=false;
		for(int i=0;i<runningTask.size();i++){
			ComponentName cn = runningTask.get(i).topActivity;
			if(cn.getClassName().equalsIgnoreCase(SDK_ACTIVITY_CLASS)){
				flag=true;
				break;
			}
		}
		return flag;
	}
	
	public static boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    // True only for MEDIA_MOUNTED, because read-only mounts report the separate
	    // MEDIA_MOUNTED_READ_ONLY state.
	    if (state.equals(Environment.MEDIA_MOUNTED) && !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
	        return true;
	    }
	    return false;
	}
	
	public static String getAppPackageName() {
		String packageName = "unKnown";
		try {
			 // A null GlobalVars.appContext throws inside the try, which is caught, so the result
			 // stays "unKnown".
			 Context c = GlobalVars.appContext;
			 packageName= c.getPackageName();
		} catch (Exception e) {
		}
		return packageName;
	}
}
