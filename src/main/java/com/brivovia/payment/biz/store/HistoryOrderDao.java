/*
 * Stores payment history orders in t_HistoryOrder and moves each one through follow-up states
 * using flag columns. isThirtyMinsOrder 1 marks a row for follow-up and 2 retires it after 48
 * hours; isQuery, isCPNotify and isServerSync track the later steps. Each load selects rows by a
 * combination of flags, and each update sets the flags that bring a row into the next load. The
 * writes catch exceptions and log them with a numeric code, while the loads and the delete let
 * database errors propagate.
 */
package com.brivovia.payment.biz.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivovia.payment.lib.database.DbManager;
import com.brivovia.payment.lib.logger.Logs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class HistoryOrderDao {

  private static String logTag = "HistoryOrderDao";
  public static final String TRUE_FLAG = "1";

  public static void insertHistoryOrder(Context ctx, String tradeId, String orderTime, String extInfo) {

    try {

      StringBuffer sql = new StringBuffer();

      // The new row starts with isQuery 0 and an empty ext_info literal; only tradeId and
      // orderTime are bound as parameters.
      sql.append("insert into t_HistoryOrder (tradeId,isQuery,order_time,ext_info) values (");
      sql.append("?");
      sql.append(",");
      sql.append("0");// false
      sql.append(",?");

      sql.append(",'");
      sql.append("");
      sql.append("');");

      DbManager.getInstance().getDatabase(0).execSQL(sql.toString(), new Object[] {tradeId, orderTime});

    } catch (Exception e) {

      Logs.e(logTag, "Order:" + tradeId + " Insert Into DB Fail Msg:" + e.getMessage(), 6040);

    }
  }

  public static void updateQueryResult(Context ctx, String tradeId, String queryResp) {

    try {

      StringBuffer sql = new StringBuffer();

      // Stores the query result and sets isQuery to 0, so the row keeps matching
      // loadThirtyMinOrders until it is retired.
      sql.append("update t_HistoryOrder set queryResult = ?");
      sql.append(",");

      sql.append("isQuery = 0");
      sql.append(" where tradeId = ?");

      DbManager.getInstance().getDatabase(0).execSQL(sql.toString(), new Object[] {queryResp, tradeId});

    } catch (Exception e) {

      Logs.e(logTag, "Order:" + tradeId + " update t_HistoryOrder Fail Msg:" + e.getMessage(), 6041);

    }

  }

  public static void markThirtyMinsOrder(Context ctx, String tradeId) {

    try {

      StringBuffer sql = new StringBuffer();
      Object[] args = new Object[0];

      sql.append("update t_HistoryOrder set isThirtyMinsOrder = 1");

      // With a tradeId, only that row is flagged. With a null or empty tradeId, every row still at
      // 0 is flagged, which is how HandlerController.start marks all pending orders at once.
      if (!TextUtils.isEmpty(tradeId)) {
        sql.append(" where tradeId = ?");
        args = new Object[] {tradeId};

      } else {
        sql.append(" where isThirtyMinsOrder = 0");
      }

      DbManager.getInstance().getDatabase(0).execSQL(sql.toString(), args);
    } catch (Exception e) {
      Logs.e(logTag, "Order:" + tradeId + " Update ThirtyMins Order Fail Msg:" + e.getMessage(), 6042);
    }

  }

  // true when the order time is more than 48 hours ago
  private static boolean isOlderThan48Hours(String orderTime) {
    boolean flag = false;
    try {
      // A null input, a string shorter than 14 characters, or unparsable text all yield false, so
      // such orders count as recent.
      if (orderTime.length() >= 14) {
        String date = orderTime.substring(0, 14);
        // The first 14 characters are read as yyyyMMddHHmmss at a fixed +0800 offset. The offset
        // in the string decides the instant, so the default time zone set below does not change
        // the result.
        date = date + " +0800";
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());

        Calendar orderCreateDate = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z");
        TimeZone zone = TimeZone.getDefault();
        dateFormat.setTimeZone(zone);
        orderCreateDate.setTime(dateFormat.parse(date));

        // 48 hours is 172800 seconds. An age of 172801 seconds counts as older; exactly 172800
        // does not.
        long G48H = 60 * 60 * 48;
        long G48d = (now.getTimeInMillis() - orderCreateDate.getTimeInMillis()) / 1000;

        if (G48d > G48H) {
          flag = true;
        }
      }
    } catch (Exception e) {
    }
    return flag;
  }

  public static ArrayList<OrderRecord> loadThirtyMinOrders(Context ctx) {

    String over48HIds = "";

    SQLiteDatabase db = DbManager.getInstance().getDatabase(0);

    String querySql = "select historyOrderId,tradeId,ext_info,order_time,queryResult from t_HistoryOrder where isThirtyMinsOrder = 1 and isQuery = 0";

    Cursor c = db.rawQuery(querySql, null);
    ArrayList<OrderRecord> orders = new ArrayList<OrderRecord>();
    while (c.moveToNext()) {

      OrderRecord record = new OrderRecord();
      record.historyOrderId = c.getInt(c.getColumnIndex("historyOrderId"));
      record.tradeId = c.getString(c.getColumnIndex("tradeId"));
      // ext_info is not read here, so extInfo is always empty in the returned records.
      record.extInfo = "";
      record.orderTime = c.getString(c.getColumnIndex("order_time"));
      try {
        record.queryResult = c.getString(c.getColumnIndex("queryResult"));
      } catch (Exception e) {
      }

      // Recent orders are always returned. Orders past 48 hours are returned only if they have no
      // query result yet; otherwise they are set aside for retirement.
      if (!isOlderThan48Hours(record.orderTime)) {
        orders.add(record);
      } else {
        if (!TextUtils.isEmpty(record.queryResult)) {
          // With ids 3 and 7 this builds "3,7,"; the trailing comma is trimmed below so the update
          // reads in (3,7).
          over48HIds = over48HIds + record.historyOrderId + ",";
          continue;
        } else {
          orders.add(record);
        }
      }

    }

    c.close();

    if (!TextUtils.isEmpty(over48HIds)) {
      if (over48HIds.endsWith(",")) {
        over48HIds = over48HIds.substring(0, over48HIds.length() - 1);
      }

      StringBuffer updateSql = new StringBuffer();
      // Flag 2 removes these rows from later loads by this method.
      updateSql.append("update t_HistoryOrder set isThirtyMinsOrder = 2");
      updateSql.append(" where historyOrderId in (" + over48HIds + ");");
      db.execSQL(updateSql.toString());
    }
    return orders;
  }

  public static void updateCpResp(Context ctx, String tradeId, String CPResp) {
    try {

      StringBuffer sql = new StringBuffer();

      sql.append("update t_HistoryOrder set isCPNotify = 1, isQuery = 1 ,CPResp = ?");

      // A null or empty tradeId returns before any write, so this update never touches all rows.
      if (!TextUtils.isEmpty(tradeId)) {
        sql.append(" where tradeId = ?");
      } else {
        return;
      }

      DbManager.getInstance().getDatabase(0).execSQL(sql.toString(), new Object[] {CPResp, tradeId});

    } catch (Exception e) {

      Logs.e(logTag, "Order:" + tradeId + " Update CPResp To DB Fail Msg:" + e.getMessage(), 6044);

    }
  }

  public static void markHistoryServerSynced(Context ctx, String tradeId) {
    try {

      StringBuffer sql = new StringBuffer();

      sql.append("update t_HistoryOrder set isServerSync = 1 ");

      // Same guard as updateCpResp: without a tradeId, nothing is written.
      if (!TextUtils.isEmpty(tradeId)) {
        sql.append(" where tradeId = ?");

      } else {
        return;
      }
      DbManager.getInstance().getDatabase(0).execSQL(sql.toString(), new Object[] {tradeId});

    } catch (Exception e) {

      // The message text matches updateCpResp's; the code 6043 tells the two apart.
      Logs.e(logTag, "Order:" + tradeId + " Update CPResp To DB Fail Msg:" + e.getMessage(), 6043);

    }
  }

  public static ArrayList<OrderRecord> loadUnnotifiedOrders(Context ctx, String tradeId) {

    SQLiteDatabase db = DbManager.getInstance().getDatabase(0);

    String querySql = "select historyOrderId,tradeId,queryResult from t_HistoryOrder where isCPNotify = 0 and isQuery = 1";
    String[] args = null;

    // An empty tradeId loads every unnotified queried order; a given tradeId narrows the result to
    // that order.
    if (!TextUtils.isEmpty(tradeId)) {
      querySql = querySql + " and tradeId = ?";
      args = new String[] {tradeId};
    }

    Cursor c = db.rawQuery(querySql, args);
    ArrayList<OrderRecord> orders = new ArrayList<OrderRecord>();
    while (c.moveToNext()) {

      OrderRecord record = new OrderRecord();
      record.historyOrderId = c.getInt(c.getColumnIndex("historyOrderId"));
      record.tradeId = c.getString(c.getColumnIndex("tradeId"));
      record.queryResult = c.getString(c.getColumnIndex("queryResult"));

      orders.add(record);
    }

    c.close();
    return orders;
  }

  public static ArrayList<OrderRecord> loadHistoryOrdersToSync(Context ctx) {

    SQLiteDatabase db = DbManager.getInstance().getDatabase(0);
    // Picks orders already passed to the CP and queried, but not yet reported to the server.
    String querySql = "select historyOrderId,tradeId,CPResp  from t_HistoryOrder where isCPNotify = 1 and isQuery = 1 and isServerSync = 0";

    Cursor c = db.rawQuery(querySql, null);
    ArrayList<OrderRecord> orders = new ArrayList<OrderRecord>();
    while (c.moveToNext()) {

      OrderRecord record = new OrderRecord();
      record.historyOrderId = c.getInt(c.getColumnIndex("historyOrderId"));
      record.tradeId = c.getString(c.getColumnIndex("tradeId"));
      record.cpResp = c.getString(c.getColumnIndex("CPResp"));
      orders.add(record);
    }

    c.close();

    return orders;
  }

  public static void deleteSyncedHistoryOrders() {
    // Deletes every server-synced row, whatever its other flags.
    String sql = "delete from t_HistoryOrder where isServerSync = 1;";
    SQLiteDatabase db = DbManager.getInstance().getDatabase(0);
    db.execSQL(sql);
  }

}
