/*
 * Keeps per-install identifiers and app directories, caching each in a static field after first
 * use. The UUID and channel id are stored in the private "shared_channel_id" preferences so they
 * survive restarts; the channel id is otherwise read once from a bundled asset. The directory
 * getters pick a base location, fall back to internal storage when external storage is
 * unavailable, and create the folder on every call.
 */
package com.brivovia.payment.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.brivovia.apmsdk.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.UUID;

public class AppStorage {

	/**
	 * Synchronized so that two first-time callers cannot each generate and store a different UUID;
	 * commit() writes synchronously, so the value is on disk before it is returned.
	 */
	public static synchronized String getOrCreateUuid(SharedPreferences prefs) {
		String id = prefs.getString("key_uuid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("key_uuid", id).commit();
		}
		return id;
	}

	public static String getUuid(Context ctx) {
		// The static cache is read without a lock, but the synchronized helper still hands every
		// caller the single stored value.
		if (uuid == null) {
			uuid = getOrCreateUuid(ctx.getSharedPreferences("shared_channel_id", Context.MODE_PRIVATE));
		}
		return uuid;
	}

	private static String deviceKey;

	private static String uuid;
	private static String macAddress;
	private static String networkCountry;

	public static String getNetworkCountry(Context ctx) {
		// A lookup that throws leaves the field null, so the next call tries again.
		if (networkCountry == null) {
			try {
				TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				networkCountry = tm.getNetworkCountryIso();
			} catch (Exception pe) {
				pe.printStackTrace();
			}
		}
		return networkCountry;
	}

	public static String getMacAddress(Context ctx) {
		// Not cached: each call asks the Wi-Fi service again and returns "" if any step throws.
		String macAddress = "";
		try {
			WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
		} catch (Exception pe) {
			pe.printStackTrace();
		}
		return macAddress;
	}

	private static String channelId;
	private static final Object channelLock = new Object();
	private static final Object channelWriteLock = new Object();

	public static String getChannelId(Context ctx) {
		synchronized (channelLock) {
			// Sources are tried in order: static cache, then preferences, then the first line of
			// the asset file. Only a value parsed from the asset is written back to preferences.
			if (channelId == null) {
				SharedPreferences prefs = ctx.getSharedPreferences("shared_channel_id", Context.MODE_PRIVATE);
				channelId = prefs.getString("key_channel_id", null);
				if (channelId == null) {
					BufferedReader r = null;
					try {
						r = new BufferedReader(new InputStreamReader(ctx.getAssets().open("9GameConfig.ini")));
						String channelId = r.readLine();
						if (channelId != null) {
							synchronized (channelWriteLock) {
								// The second "="-separated field of the decoded line becomes the
								// id, so "k=v" yields "v". A line without "=" throws, which is
								// logged, and the id stays null.
								AppStorage.channelId = DeviceUtils.unscramble(channelId).split("=")[1];
							}
							prefs.edit().putString("key_channel_id", AppStorage.channelId).commit();
						}
					} catch (Exception e) {
						Logger.d(AppStorage.class.getName(), "getChannelIdV2", "渠道解析失败");
					} finally {
						if (r != null) {
							try {
								r.close();
							} catch (Exception e) {
							}
						}
					}
					// This reads the static field again, because the local declared inside try is
					// out of scope here. "unknown" is cached in memory but never saved, so a later
					// process reads the asset again.
					if (channelId == null) {
						channelId = "unknown";
					}
				}
			}
			return channelId;
		}
	}

	private static File apkDir;
	private static File imageDir;
	private static File favImageDir;
	private static File webImageDir;
	private static File packetImageDir;
	private static File upgradeDir;

	public static File getApkDir(Context ctx) {
		if (apkDir == null) {
			File d = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			// Unlike the other directory getters, this one has no internal fallback and returns
			// null when external storage is missing.
			if (d == null) {
				return null;
			}
			d.mkdirs();
			apkDir = new File(d, "apks");
		}
		// Runs on every access, so the folder is recreated if it was deleted after being cached.
		apkDir.mkdirs();
		return apkDir;
	}

	public static File getImageDir(Context ctx) {
		if (imageDir == null) {
			File d = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			if (d == null) {
				d = new File(ctx.getFilesDir(), "cache");
			}
			d.mkdirs();
			imageDir = new File(d, "images");
		}
		imageDir.mkdirs();
		return imageDir;
	}

	/**
	 * 获取礼包的图片的目录
	 */
	public static File getPacketImageDir(Context ctx) {
		if (packetImageDir == null) {
			File d = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			if (d == null) {
				d = new File(ctx.getFilesDir(), "cache");
			}
			d.mkdirs();
			packetImageDir = new File(d, "packetimages");
		}
		packetImageDir.mkdirs();
		return packetImageDir;
	}

	public static File getFavImageDir(Context ctx) {
		if (favImageDir == null) {
			File d = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			if (d == null) {
				d = new File(ctx.getFilesDir(), "cache");
			}
			d.mkdirs();
			favImageDir = new File(d, "fav_images");
		}
		favImageDir.mkdirs();
		return favImageDir;
	}

	public static File getWebImageDir(Context ctx) {
		if (webImageDir == null) {
			// Uses the external cache directory rather than the downloads directory used by the
			// other getters.
			File d = ctx.getExternalCacheDir();
			if (d == null) {
				d = new File(ctx.getFilesDir(), "cache");
			}
			d.mkdirs();
			webImageDir = new File(d, "webimages");
		}
		webImageDir.mkdirs();
		return webImageDir;
	}

	public static File getUpgradeDir(Context ctx) {
		if (upgradeDir == null) {
			File d = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			if (d == null) {
				d = new File(ctx.getFilesDir(), "cache");
			}
			d.mkdirs();
			upgradeDir = new File(d, "upgrade");
		}
		upgradeDir.mkdirs();
		return upgradeDir;
	}

	public static File getCrashDir(Context ctx) {
		// Always under internal storage and never cached.
		File d = new File(ctx.getFilesDir(), "crash");
		d.mkdirs();
		return d;
	}

	public static File getJniCrashDir(Context ctx) {
		File d = new File(ctx.getFilesDir(), "jnicrash");
		d.mkdirs();
		return d;
	}

	public static String makeGameKey(int appId, String pkgName) {
		// Plain concatenation with no separator: appId 12 and "com.x" give "12com.x".
		return String.valueOf(appId) + pkgName;
	}

}
