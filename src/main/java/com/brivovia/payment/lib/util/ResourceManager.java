/*
 * A lazily created singleton that holds a context, plus a static id-to-string table shared by all
 * callers.
 */
package com.brivovia.payment.lib.util;

import android.content.Context;
import android.util.SparseArray;

import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.resource.StringTable;
import com.brivovia.payment.sdk.SDKError;

/**
 * 资源管理器，负责统一对资源的初始化和使用
 */
public class ResourceManager {
	private static final String RESOURCE_DIR = "com/brivovia/payment/sdk/resource/";
	static ResourceManager instance = null;

	private static SparseArray<String> strings = new SparseArray<String>();

	Context context = null;

	private ResourceManager(Context ctx) {
		this.context = ctx == null ? GlobalVars.appContext : ctx;
	}

	/**
	 * 获得资源管理器的实例.
	 */
	public static synchronized ResourceManager getInstance(Context ctx) {
		ctx = ctx == null ? GlobalVars.appContext : ctx;
		// Only the first call's context is kept; contexts passed on later calls are ignored.
		if (instance == null) {
			instance = new ResourceManager(ctx);
		}
		return instance;
	}

	/**
	 * 初始化资源
	 */
	public void init() throws SDKError {
		if (context == null) {
			throw new SDKError("Context is null!", 4101);
		}
		// The field now points at StringTable.strings itself, so later putExtras calls write into
		// that shared table. Extras added before init are dropped along with the old array.
		strings = StringTable.strings;
	}

	/**
	 * 根据资源ID获得相应的字符串值.
	 * 
	 * @param resId
	 *            资源ID
	 * @return 获取到的字符串
	 */
	public static String getString(int resId) {
		// Static and usable without an instance; before init it reads the initially empty table,
		// so every id gives null.
		return strings == null ? null : strings.get(resId);
	}

	/**
	 * 设置扩展数据，同一ID时覆盖已有的值
	 */
	public static void putExtras(SparseArray<String> extendData) {
		if (extendData != null && extendData.size() > 0) {
			for (int i = 0; i < extendData.size(); i++) {
				int key = extendData.keyAt(i);
				strings.put(key, extendData.get(key));
			}
		}
	}

}
