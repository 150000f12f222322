/*
 * Static facade that forwards markers, messages and operation traces to an external logging SDK,
 * passing GlobalVars.appId with markers, messages and errors. The mark helpers differ only in the
 * status string and in whether a time is given; those without one send 0. The message and level
 * helpers silently drop null or empty messages. trace records the calling class and method on the
 * current thread as an OpInfo entry.
 */
package com.brivovia.payment.lib.logger;

import android.text.TextUtils;

import com.brivovia.apmsdk.common.utils.OpInfo;
import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.lib.global.GlobalVars;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class Logs {
	public static String TAG = "IPS";
	/**
	 * Module name passed with the e, d, i and w calls.
	 */
	public static String MOUDULE = "IPS";

	public static void markEnd(String markId, long time) {
		logMark("end", markId, null, time);
	}

	public static void markSuccess(String markId) {
		markStatus("success", markId, null);
	}

	public static void markSuccess(String markId, long time) {
		logMark("success", markId, null, time);
	}

	public static void markFail(String markId, String remark) {
		markStatus("fail", markId, remark);
	}

	public static void markError(String markId, String remark) {
		markStatus("error", markId, remark);
	}

	public static void markFail(String markId, String remark, long time) {
		logMark("fail", markId, remark, time);
	}

	private static void markStatus(String status, String markId, String remark) {
		logMark(status, markId, remark, 0L);
	}

	private static void logMark(String status, String markId, String remark,
			long time) {		
			Logger.mark(status, markId, remark, time, GlobalVars.appId);
	}

	public static void logMessage(String Tag, String message) {
		if(!TextUtils.isEmpty(message))
		Logger.a(Tag, "", message, false, GlobalVars.appId);
	}
	
	public static void logMessageWithDetail(String Tag, String message,String detail) {
		if(!TextUtils.isEmpty(message))
		Logger.a(Tag, "",message,detail,false, GlobalVars.appId);
	}

	public static void e(String Tag, String message, int code) {
		if(!TextUtils.isEmpty(message))
		Logger.e(Tag, MOUDULE, code, message, GlobalVars.appId);
	}

	public static void d(String Tag, String message) {
		if(!TextUtils.isEmpty(message))
		Logger.d(Tag, MOUDULE, message);
	}

	public static void i(String Tag, String message) {
		if(!TextUtils.isEmpty(message))
		Logger.i(Tag, MOUDULE, message);
	}

	public static void w(String Tag, String message) {
		if(!TextUtils.isEmpty(message))
		Logger.w(Tag, MOUDULE, message);
	}

	/**
	 * Both trace and recordOpInfo lock on the Logs class, so concurrent traces build and add their
	 * OpInfo entries one at a time.
	 */
	public synchronized static void trace(String remark) {
		String t = Thread.currentThread().getName();
		// Frame 3 is taken as the caller to record, so calling trace through another helper shifts
		// which frame gets recorded.
		String module = Thread.currentThread().getStackTrace()[3]
				.getClassName();
		String func = Thread.currentThread().getStackTrace()[3].getMethodName();
		recordOpInfo(t, module, func, remark);
	}

	private synchronized static void recordOpInfo(String threadName,
			String module, String func, String remark) {
		OpInfo opInfo = new OpInfo();
		try {
			opInfo.setClz(module);
			opInfo.setFunc(func);
			opInfo.setRemark(remark);
			opInfo.setTime(formatDate(new Date()));
			OpInfo.add(threadName, opInfo);
		} catch (JSONException e) {
			// A JSONException while filling or adding the entry is printed, and that entry is not
			// added.
			e.printStackTrace();
		}
	}

	private static String formatDate(Date date) {
		// Local time to the second; a new formatter on each call means no SimpleDateFormat
		// instance is shared.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

}
