/*
 * Lazily creates one process-wide manager. Its constructor describes two order tables and passes
 * them, with the database name, version and directory, to DatabaseInitializer, which supplies the
 * writable database.
 */
package com.brivovia.payment.lib.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The SDK's order database: Google orders and the history of placed orders.
 */
public class DbManager {

    private static final String DB_NAME = "payment.db";
    private static final int DB_VERSION = 1;
    private static final String SD_CARD_DIR = "/brivovia/DB/";

    private static DbManager instance;

    /**
     * Built once in the private constructor and shared by every caller of getInstance.
     */
    private final DatabaseInitializer initializer;

    private DbManager() {
        ArrayList<TableSchema> schemas = new ArrayList<TableSchema>();
        // The status flag columns in both tables are integers that start at 0 when an insert
        // leaves them out.
        schemas.add(new TableSchema("t_GoogleOrder", "create table t_GoogleOrder ("
                + "googleOrderId integer primary key autoincrement, tradeId text, extInfo text, "
                + "gw_order_id text, gw_result text, queryResp text, isOrderCreate integer default 0, "
                + "isQuery integer default 0, isCPNotify integer default 0, isServerSync integer default 0)"));
        schemas.add(new TableSchema("t_HistoryOrder", "create table t_HistoryOrder ("
                + "historyOrderId integer primary key autoincrement, tradeId text, order_time text, "
                + "ext_info text, queryResult text, CPResp text, isQuery integer default 0, "
                + "isThirtyMinsOrder integer default 0, isCPNotify integer default 0, isServerSync integer default 0)"));
        initializer = new DatabaseInitializer(schemas, DB_VERSION, DB_NAME, SD_CARD_DIR, false);
    }

    /**
     * Synchronized so that two threads making the first call at the same time still get one
     * instance and one initializer.
     */
    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    /**
     * @param storage only DbBaseDao.STORAGE_INTERNAL, the app's own copy, is kept
     */
    public SQLiteDatabase getDatabase(int storage) {
        // The storage argument is never read, so every value returns the same main writable
        // database.
        return initializer.getMainWritableDatabase();
    }
}
