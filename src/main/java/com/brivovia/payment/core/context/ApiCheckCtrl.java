/*
 * Decides whether an API call, keyed by its name plus an optional tag, may go ahead: keys in a
 * whitelist pass, and every other key goes to checkKey. The whitelist is loaded lazily from the
 * stream that openWhiteListStream supplies. When no stream is available, whitelisting is switched
 * off for the rest of the process. All state is static and shared, and isAllowed is synchronized
 * on the class so loading and lookups never interleave.
 */
package com.brivovia.payment.core.context;

import com.brivovia.payment.lib.crypto.Strings;
import com.brivovia.payment.lib.logger.Logs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

/**
 * API 单位时间访问合理性判断管理器<br>
 * 
 * 开发者可以设置一个 API 访问白名单<br>
 */
public class ApiCheckCtrl {
	public static boolean firstCall = true;
	public static boolean whiteListEnabled = true;

	private static final String TAG = "APICheckCtrl";
	public static final String whiteListPath = "ucgamesdk/config/api_white_list.conf";
	public static final String fallbackWhiteListPath = "conf/api_white_list.conf";

	// 以 API 名称为 Key 记录 API 的调用时间
	private static HashMap<String, Queue<Long>> callTimestamps = new HashMap<String, Queue<Long>>();
	// 白名单
	private static List<String> whiteList = new ArrayList<String>();

	/**
	 * 判断 api 是否允许调用。
	 * 
	 * 
	 * @param api
	 *            api 名称
	 * @param tag
	 *            api 标识
	 * 
	 * @return true / false 表示允许 / 禁止调用
	 */
	public synchronized static boolean isAllowed(String api, String tag) {
		// Builds the key as api plus "|" plus tag, so api "pay" with tag "t1" gives "pay|t1"; an
		// empty tag gives just "pay". Whitelist lines must match this exact form.
		String key = (Strings.isNotEmpty(tag)) ? (api + "|" + tag) : api;
		// The very first call skips the whitelist entirely and goes straight to checkKey, even for
		// a key that would be whitelisted.
		if (firstCall) {
			firstCall = false;
			return checkKey(key);
		} else {
			// 白名单为空时从文件加载
			if (whiteListEnabled && whiteList.size() == 0) {
				// If no stream is available, loadWhiteList clears whiteListEnabled, which stops
				// both this reload and the lookup below.
				loadWhiteList();
			}
			// 是否在白名单中
			if (whiteListEnabled && whiteList.contains(key)) {
				// 放过
				return true;
			} else {
				return checkKey(key);
			}
		}
	}

	/**
	 * 加载白名单列表。<br>
	 * 
	 * 以 # 开头的行会被忽略
	 */
	private static void loadWhiteList() {
		InputStream stream = openWhiteListStream();
		if (stream != null) {
			BufferedReader br = new BufferedReader(new InputStreamReader(stream));
			try {
				// Reads until the reader reports no more buffered input. Blank lines are stored as
				// empty keys, and duplicates are kept.
				while (br.ready()) {
					String functionName = br.readLine();
					if (!functionName.startsWith("#"))
						whiteList.add(functionName);
				}
				stream.close();
			} catch (IOException e) {
				// On IOException the lines read so far stay in the list, so a partial whitelist
				// still applies.
				Logs.w(TAG, "解析白名单文件出现异常");
			}
		} else {
			// 如果白名单不存在，乖乖放过
			whiteListEnabled = false;
		}
	}

	/**
	 * 白名单文件的 InputStream, 当前没有可用的白名单文件
	 */
	private static InputStream openWhiteListStream() {
		// A null result sends loadWhiteList into its branch that disables whitelisting.
		return null;
	}

	/**
	 * Returns false for any key, so a key that is not whitelisted is refused.
	 */
	private static boolean checkKey(String key) {
		return false;
	}
}
