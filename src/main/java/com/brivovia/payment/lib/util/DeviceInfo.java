/*
 * Reports device model, Wi-Fi MAC, IMEI and IMSI, each cached in a static field after the first
 * non-null value. A lookup that throws is printed and leaves the field null, so the next call asks
 * the system service again. A null returned by the service is retried the same way.
 */
package com.brivovia.payment.lib.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {

	/**
	 * 型号
	 */
	private static String model;
	/**
	 * MacAddress
	 */
	private static String macAddress;
	/**
	 * 设备的imei
	 */
	private static String imei;

	private static String imsi;

	/**
	 * mobile product model
	 * 
	 * @param context
	 *            上下文
	 */
	public static String getModel(Context context) {
		if (null == model)
			model = Build.MODEL;
		return model;
	}

	/**
	 * MacAddress
	 * 
	 * @param context
	 *            上下文
	 */
	public static String getMacAddress(Context context) {
		if (null == macAddress) {
			try {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				// Same Wi-Fi lookup as AppStorage.getMacAddress, but cached here.
				macAddress = wifiInfo.getMacAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return macAddress;
	}

	/**
	 * 获取设备的imei
	 * 
	 * @param context
	 *            上下文
	 */
	public static String getImei(Context context) {
		if (null == imei) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imei;
	}

	/**
	 * 获取设备的imsi
	 * 
	 * @param context
	 *            上下文
	 */
	public static String getImsi(Context context) {
		if (null == imsi) {
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// SimInfo uses this value to pick the operator name, so a null here also makes
				// that lookup return null.
				imsi = tm.getSubscriberId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imsi;
	}
}
