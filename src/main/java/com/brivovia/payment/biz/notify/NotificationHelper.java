/*
 * Shows a system notification for an order outcome, after first passing the page id and trade id
 * to PaymentShareVars.callback when one is set. The page id picks the text: 10007 gives the
 * success wording, 10008 the failure wording, and any other value the error wording.
 */
package com.brivovia.payment.biz.notify;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brivovia.payment.lib.language.LanguageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationHelper {
	@SuppressLint("SimpleDateFormat")
	@TargetApi(11)
	public static void showPayNotification(Context context,
			int showPageId, String productName, String tradeId) {
		// The callback runs before any notification work, so it has already been called even if
		// building or posting the notification throws afterwards.
		if (PaymentShareVars.callback != null) {
			PaymentShareVars.callback.call(showPageId, tradeId);
		}

		String tickerTxt = LanguageManager.getString(
				"notificationTickerTxt");
		String title = LanguageManager.getString(
				"notificationTitle");

		// A null product name is concatenated as the text "null".
		String content = productName + " ";

		if (showPageId == 10007)
			content = content
					+ LanguageManager.getString(
							"notificationSuccessContent");
		else if (showPageId == 10008)
			content = content
					+ LanguageManager.getString(
							"notificationFailContent");
		else {
			content = content
					+ LanguageManager.getString(
							"notificationErrorContent");
		}

		// The current time of day (HHmmss) serves as the notification id
		SimpleDateFormat format = new SimpleDateFormat(
				"HHmmss");
		// Example: at 09:05:03 the text "090503" parses to 90503. Ids therefore range from 0 to
		// 235959, and two notifications posted in the same second share an id, so the later one
		// replaces the earlier.
		int notificationId = Integer.valueOf(format
				.format(new Date())).intValue();

		Intent intent = new Intent();
		intent
				.setComponent(new ComponentName(context, NotificationHelper.class));

		PendingIntent pendingIntent = PendingIntent.getActivity(
				context, 0, intent, 134217728);
		Notification.Builder builder = new Notification.Builder(
				context);
		builder.setContentIntent(pendingIntent)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setTicker(tickerTxt).setWhen(System.currentTimeMillis())
				.setAutoCancel(true).setContentTitle(title)
				.setContentText(content);
		Notification notification = builder.getNotification();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService("notification");
		notificationManager.notify(notificationId, notification);
	}
}
