/*
 * Caches Google purchase orders in t_GoogleOrder and tracks each one through flag columns. A row
 * is inserted, marked created with gateway data, marked queried with the response, and finally
 * marked CP-notified and server-synced. Text fields are stored in encoded form: their UTF-8 bytes
 * go through NativeApi.m9encode, are rebuilt as a UTF-8 string, then URL-encoded, and the load
 * methods undo these steps in reverse order. insertOrder and the update methods catch and print
 * every error; the mark, load and delete methods let database errors reach the caller.
 */
package com.brivovia.payment.biz.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivovia.payment.biz.order.handler.GoogleOrderSyncHandler;
import com.brivovia.payment.lib.database.DbManager;
import com.brivovia.payment.sdk.NativeApi;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/*
 * 用于谷歌订单的缓存
 */
public class GoogleOrderDao {

  public static void insertOrder(Context ctx, String tradeId, String extInfo) {
    try {
      if (!TextUtils.isEmpty(extInfo)) {
        // A null or empty extInfo skips encoding and is stored as given. If m9encode returns null,
        // the raw text is stored instead.
        byte[] extBytes = NativeApi.m9encode(extInfo.getBytes("UTF-8"));
        if (extBytes != null) {
          extInfo = new String(extBytes, "UTF-8");
          extInfo = URLEncoder.encode(extInfo, "UTF-8");
          // The cap counts characters of the URL-encoded form, so 620 encoded characters are cut
          // to 500.
          if (extInfo.length() > 500) {
            extInfo = extInfo.substring(0, 500);
          }

        }
      }

      String sql = "insert into t_GoogleOrder (tradeId,extInfo) values (?,?);";
      DbManager.getInstance().getDatabase(0).execSQL(sql, new Object[] {tradeId, extInfo});

    } catch (Throwable tex) {
      tex.printStackTrace();
    }

  }

  public static void updateOrderCreate(Context ctx, String tradeId, String gw_order_id, String gw_result) {
    try {

      if (!TextUtils.isEmpty(gw_order_id)) {

        byte[] gwOrderBytes = NativeApi.m9encode(gw_order_id.getBytes("UTF-8"));
        gw_order_id = new String(gwOrderBytes, "UTF-8");
        gw_order_id = URLEncoder.encode(gw_order_id, "UTF-8");
      }

      if (!TextUtils.isEmpty(gw_result)) {
        byte[] gwResultTmp = NativeApi.m9encode(gw_result.getBytes("UTF-8"));
        gw_result = new String(gwResultTmp, "UTF-8");
        gw_result = URLEncoder.encode(gw_result, "UTF-8");

      }
      // Marks the row created and stores both gateway values. A null or empty value is written as
      // given, without encoding.
      String sql = "update t_GoogleOrder set gw_order_id = ?,gw_result = ?,isOrderCreate = 1 where tradeId = ?;";
      DbManager.getInstance().getDatabase(0).execSQL(sql, new Object[] {gw_order_id, gw_result, tradeId});
      // Starts the sync loop so the newly created order, which now matches loadOrdersToSync, can
      // be sent.
      GoogleOrderSyncHandler.startSync();
    } catch (Throwable tex) {
      tex.printStackTrace();
    }
  }

  public static void updateQueryResponse(Context ctx, String tradeId, String resp) {
    try {
      if (!TextUtils.isEmpty(resp)) {

        byte[] respTmp = NativeApi.m9encode(resp.getBytes("UTF-8"));
        resp = new String(respTmp, "UTF-8");
        resp = URLEncoder.encode(resp, "UTF-8");

      }
      // Sets isQuery, which makes the row eligible for loadOrdersToNotify while isCPNotify is
      // still 0.
      String sql = "update t_GoogleOrder set isQuery = 1, queryResp = ? where tradeId = ?;";
      DbManager.getInstance().getDatabase(0).execSQL(sql, new Object[] {resp, tradeId});
    } catch (Throwable tex) {
      tex.printStackTrace();
    }
  }

  public static void markCpNotified(Context ctx, String tradeId) {
    // Unlike the update methods above, database errors here propagate to the caller.
    String sql = "update t_GoogleOrder set isCPNotify = 1 where tradeId = ?;";
    DbManager.getInstance().getDatabase(0).execSQL(sql, new Object[] {tradeId});
  }

  public static void markServerSynced(Context ctx, String tradeId) {
    String sql = "update t_GoogleOrder set isServerSync = 1 where tradeId = ?;";
    DbManager.getInstance().getDatabase(0).execSQL(sql, new Object[] {tradeId});
  }

  public static ArrayList<GoogleOrder> loadOrdersToSync(Context ctx) {
    ArrayList<GoogleOrder> orders = new ArrayList<GoogleOrder>();
    SQLiteDatabase db = DbManager.getInstance().getDatabase(0);

    // Picks orders that are created but not yet reported to the server, whatever their query
    // state.
    String querySql = "select googleOrderId,tradeId,gw_order_id,gw_result,extInfo from t_GoogleOrder where isOrderCreate = 1 and isServerSync = 0";
    Cursor c = db.rawQuery(querySql, null);
    SharedPreferences sharedPref = ctx.getSharedPreferences("google_pay",
        Context.MODE_PRIVATE);
    while (c.moveToNext()) {

      GoogleOrder go = new GoogleOrder();
      go.googleOrderId = c.getInt(c.getColumnIndex("googleOrderId"));
      go.tradeId = c.getString(c.getColumnIndex("tradeId"));
      // The purchase data and its signature come from the google_pay preferences, keyed by
      // tradeId; for tradeId T1 the keys are purchaseT1 and purchase_signT1. A missing entry gives
      // an empty string.
      go.purchase = sharedPref.getString("purchase" + go.tradeId, "");
      go.purchaseSign = sharedPref.getString("purchase_sign" + go.tradeId, "");
      try {
        go.gwOrderId = c.getString(c.getColumnIndex("gw_order_id"));
        if (!TextUtils.isEmpty(go.gwOrderId)) {
          // Decoding reverses the stored form: URL-decode, take the UTF-8 bytes, m9decode, then
          // rebuild the string.
          byte[] gwOrderDecode = NativeApi.m9decode(URLDecoder.decode(go.gwOrderId, "UTF-8").getBytes("UTF-8"));
          go.gwOrderId = new String(gwOrderDecode, "UTF-8");

        }

        go.gwResult = c.getString(c.getColumnIndex("gw_result"));
        if (!TextUtils.isEmpty(go.gwResult)) {
          byte[] gwResultDecode = NativeApi.m9decode(URLDecoder.decode(go.gwResult, "UTF-8").getBytes("UTF-8"));
          go.gwResult = new String(gwResultDecode, "UTF-8");

        }

        go.extInfo = c.getString(c.getColumnIndex("extInfo"));
        if (!TextUtils.isEmpty(go.extInfo)) {
          byte[] extInfoDecode = NativeApi.m9decode(URLDecoder.decode(go.extInfo, "UTF-8").getBytes("UTF-8"));
          go.extInfo = new String(extInfoDecode, "UTF-8");

        }
      } catch (Throwable thr) {
        // If decoding fails, the field being decoded keeps its stored encoded text, later fields
        // are not read, and the order is still returned.
        thr.printStackTrace();
      }
      orders.add(go);
    }
    c.close();
    return orders;
  }

  public static ArrayList<GoogleOrder> loadOrdersToNotify(Context ctx) {
    ArrayList<GoogleOrder> orders = new ArrayList<GoogleOrder>();
    SQLiteDatabase db = DbManager.getInstance().getDatabase(0);

    // Picks queried orders whose result has not yet been passed to the CP; creation and sync flags
    // are not checked.
    String querySql = "select googleOrderId,tradeId,gw_order_id,gw_result,extInfo,queryResp from t_GoogleOrder where isQuery = 1 and isCPNotify = 0";
    Cursor c = db.rawQuery(querySql, null);
    while (c.moveToNext()) {

      GoogleOrder go = new GoogleOrder();
      go.googleOrderId = c.getInt(c.getColumnIndex("googleOrderId"));
      go.tradeId = c.getString(c.getColumnIndex("tradeId"));
      try {
        go.gwOrderId = c.getString(c.getColumnIndex("gw_order_id"));
        if (!TextUtils.isEmpty(go.gwOrderId)) {
          byte[] gwOrderDecode = NativeApi.m9decode(URLDecoder.decode(go.gwOrderId, "UTF-8").getBytes("UTF-8"));
          go.gwOrderId = new String(gwOrderDecode, "UTF-8");

        }
        go.gwResult = c.getString(c.getColumnIndex("gw_result"));
        if (!TextUtils.isEmpty(go.gwResult)) {
          byte[] gwResultDecode = NativeApi.m9decode(URLDecoder.decode(go.gwResult, "UTF-8").getBytes("UTF-8"));
          go.gwResult = new String(gwResultDecode, "UTF-8");

        }

        go.extInfo = c.getString(c.getColumnIndex("extInfo"));
        if (!TextUtils.isEmpty(go.extInfo)) {
          byte[] extInfoDecode = NativeApi.m9decode(URLDecoder.decode(go.extInfo, "UTF-8").getBytes("UTF-8"));
          go.extInfo = new String(extInfoDecode, "UTF-8");

        }

        go.queryResp = c.getString(c.getColumnIndex("queryResp"));
        if (!TextUtils.isEmpty(go.queryResp)) {
          byte[] queryRespDecode = NativeApi.m9decode(URLDecoder.decode(go.queryResp, "UTF-8").getBytes("UTF-8"));
          go.queryResp = new String(queryRespDecode, "UTF-8");

        }
      } catch (Throwable thr) {
        thr.printStackTrace();
      }
      orders.add(go);
    }
    c.close();
    return orders;
  }

  public static void deleteSyncedOrders() {
    // Removes every server-synced row, including rows whose isCPNotify is still 0.
    String sql = "delete from t_GoogleOrder where isServerSync = 1;";
    SQLiteDatabase db = DbManager.getInstance().getDatabase(0);
    db.execSQL(sql);
  }
}
