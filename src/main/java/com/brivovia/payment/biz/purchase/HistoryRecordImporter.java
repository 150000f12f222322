/*
 * Moves order lists kept in older preference files into the tables behind HistoryOrderDao and
 * GoogleOrderDao. Each legacy list is a Base64 string holding a JSON array. The importer decodes
 * and parses it, writes every entry through a DAO, and then sets the key to an empty string so a
 * later run finds nothing to move. The try* wrappers call the import methods and drop any
 * exception, so callers never see a failure. A bad entry is skipped without stopping the loop, and
 * a list that cannot be parsed is still cleared.
 */
package com.brivovia.payment.biz.purchase;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivovia.payment.biz.store.GoogleOrderDao;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.Base64Codec;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryRecordImporter {


	private static final String LOG_TAG = "HistoryRecordImportOperator";

	/**
	 * 默认缓存数据
	 */
	private static final String HISTORY_ORDER_PREFS = "HistoryOrder";
	private static final String HISTORY_ORDER_LIST_KEY = "orderList";

	/**
	 * Any exception, including one from preference access or Base64 decoding, is caught here and
	 * ignored.
	 */
	public static void tryImportHistoryList(final Context mContext) {
		try {
			importHistoryList(mContext);
		} catch (Exception e) {

		}
	}

	// 修改客户端存储结构,实际上会将老版本数据拷贝过来然后再从老版本表中删除这部分数据!
	private static void importHistoryList(Context mContext){
		SharedPreferences historyOrderPreferences = mContext.getSharedPreferences(HISTORY_ORDER_PREFS,
				Context.MODE_PRIVATE);
		String orderListStr = historyOrderPreferences.getString(
				HISTORY_ORDER_LIST_KEY, "");

		Logs.d(LOG_TAG, "add history order");

		// An empty or absent key means there is nothing to import, but the key is still rewritten
		// to "" below.
		if (!"".equalsIgnoreCase(orderListStr)) {
			String historyOrdersStr = new String(Base64Codec
					.decode(orderListStr));

			try {
				// A parse error jumps to the outer catch and skips every entry, yet the clearing
				// step after this block still runs, so that list is dropped.
				JSONArray orders = new JSONArray(historyOrdersStr);
				Logs.d(LOG_TAG, "history order count :"
						+ (orders != null ? orders.length() : 0) + " value:"
						+ (orders == null ? "" : historyOrdersStr));

				if (orders != null) {
					// Each entry needs orderId, order_time and ext_info; if any is missing,
					// getString throws before the insert and that entry is skipped.
					for (int index = 0; index < orders.length(); index++) {
						JSONObject obj = orders.getJSONObject(index);
						try {
							HistoryOrderDao.insertHistoryOrder(mContext,
									obj.getString("orderId"),
									obj.getString("order_time"),
									obj.getString("ext_info"));
							// Runs only after a successful insert and marks the same order id.
							HistoryOrderDao.markThirtyMinsOrder(mContext,
									obj.getString("orderId"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// The key is cleared after the attempt whatever its outcome, so entries in this file are
		// moved at most once.
		SharedPreferences.Editor editor = historyOrderPreferences.edit();
		editor.putString(HISTORY_ORDER_LIST_KEY, "");
		editor.commit();
	}


	/**
	 * 默认缓存数据
	 */
	private static final String SYNC_ORDER_PREFS = "SyncOrder";
	private static final String SYNC_ORDER_LIST_KEY = "syncOrderList";


	/**
	 * Same swallowing wrapper as tryImportHistoryList, applied to the sync list.
	 */
	public static void tryImportSyncList(final Context mContext) {
		try {
			importSyncList(mContext);
		} catch (Exception e) {

		}
	}

	// 修改客户端存储结构,实际上会将老版本数据拷贝过来然后再从老版本表中删除这部分数据!
	public static void importSyncList(Context mContext){
		SharedPreferences historyOrderPreferences = mContext.getSharedPreferences(SYNC_ORDER_PREFS,
				Context.MODE_PRIVATE);
		String orderListStr = historyOrderPreferences.getString(
				SYNC_ORDER_LIST_KEY, "");

		Logs.d(LOG_TAG, "add sync order");

		if (!"".equalsIgnoreCase(orderListStr)) {
			String historyOrdersStr = new String(Base64Codec
					.decode(orderListStr));

			try {
				JSONArray orders = new JSONArray(historyOrdersStr);
				Logs.d(LOG_TAG, "syncOrder count :"
						+ (orders != null ? orders.length() : 0) + " value:"
						+ (orders == null ? "" : historyOrdersStr));

				if (orders != null) {
					for (int index = 0; index < orders.length(); index++) {
						JSONObject obj = orders.getJSONObject(index);
						try {
							HistoryOrderDao.insertHistoryOrder(mContext,
									obj.getString("orderId"), "", "");
							HistoryOrderDao.updateQueryResult(mContext,
									obj.getString("orderId"), "");
							// If CPResponse is missing, the insert and the empty query result
							// above have already been written, so the order remains without a CP
							// response.
							HistoryOrderDao.updateCpResp(mContext,
									obj.getString("orderId"),
									obj.getString("CPResponse"));
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The key is cleared under the same rule as the history list, whether or not the import
		// succeeded.
		SharedPreferences.Editor editor = historyOrderPreferences.edit();
		editor.putString(SYNC_ORDER_LIST_KEY, "");
		editor.commit();
	}

	public static void tryImportGoogleList(final Context mContext) {
		try {
			importGoogleList(mContext);
		} catch (Exception e) {

		}
	}

	/**
	 * 默认缓存数据
	 */
	private static final String GOOGLE_SYNC_ORDER_PREFS = "GoogleSyncOrder";
	private static final String GOOGLE_SYNC_ORDER_LIST_KEY = "googleSyncOrderList";
	private static final String GOOGLE_NOTIFI_ORDER_LIST_KEY = "googleNotifiOrderList";

	// 修改客户端存储结构,实际上会将老版本数据拷贝过来然后再从老版本表中删除这部分数据!
	public static void importGoogleList(Context mContext){
		SharedPreferences historyOrderPreferences = mContext.getSharedPreferences(GOOGLE_SYNC_ORDER_PREFS,
				Context.MODE_PRIVATE);
		String orderListStr = historyOrderPreferences.getString(
				GOOGLE_SYNC_ORDER_LIST_KEY, "");

		Logs.d(LOG_TAG, "add sync order");

		if (!"".equalsIgnoreCase(orderListStr)) {
			String historyOrdersStr = new String(Base64Codec
					.decode(orderListStr));
			try {
				JSONArray orders = new JSONArray(historyOrdersStr);
				Logs.d(LOG_TAG, "syncOrder count :"
						+ (orders != null ? orders.length() : 0) + " value:"
						+ (orders == null ? "" : historyOrdersStr));

				if (orders != null) {
					for (int index = 0; index < orders.length(); index++) {
						JSONObject obj = orders.getJSONObject(index);
						try {
							// trade_id is used as the local order key; gw_order_id and gw_result
							// fill the same fields that updateGoogleOrder in GoogleSyncOperator
							// writes.
							GoogleOrderDao.insertOrder(mContext,
									obj.getString("trade_id"), "");
							GoogleOrderDao.updateOrderCreate(mContext,
									obj.getString("trade_id"),
									obj.getString("gw_order_id"),
									obj.getString("gw_result"));
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The first key is committed before the second list is read, so a failure in the notify
		// import cannot bring the sync list back.
		SharedPreferences.Editor editor = historyOrderPreferences.edit();
		editor.putString(GOOGLE_SYNC_ORDER_LIST_KEY, "");
		editor.commit();

		orderListStr = historyOrderPreferences.getString(
				GOOGLE_NOTIFI_ORDER_LIST_KEY, "");

		Logs.d(LOG_TAG, "add notifi order");

		if (!"".equalsIgnoreCase(orderListStr)) {
			String historyOrdersStr = new String(Base64Codec
					.decode(orderListStr));
			try {
				JSONArray orders = new JSONArray(historyOrdersStr);
				Logs.d(LOG_TAG, "googleNotifiOrder count :"
						+ (orders != null ? orders.length() : 0) + " value:"
						+ (orders == null ? "" : historyOrdersStr));

				if (orders != null) {
					for (int index = 0; index < orders.length(); index++) {
						JSONObject obj = orders.getJSONObject(index);
						// If orderId is missing, getString throws before insertOrder and the entry
						// is skipped; if only the update throws, the inserted order keeps no query
						// response.
						try {
							// Each entry is a notify record, stored whole for the notify loop.
							GoogleOrderDao.insertOrder(mContext,
									obj.getString("orderId"), "");
							GoogleOrderDao.updateQueryResponse(mContext,
									obj.getString("orderId"),
									obj.toString());
						} catch (Exception e) {
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reuses the editor created for the first list; this commit clears the notify key, since
		// the sync key was already cleared.
		editor.putString(GOOGLE_NOTIFI_ORDER_LIST_KEY, "");
		editor.commit();
	}
}
