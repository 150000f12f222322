/*
 * Answers schema questions for a SQLiteDatabase: tableExists counts matching sqlite_master rows,
 * and columnExists runs a query that returns no rows just to read its column names.
 */
package com.brivovia.payment.lib.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbUtils {

    public static boolean tableExists(String tableName, SQLiteDatabase db) {
        Cursor c = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name = ?", new String[] {tableName});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    public static boolean columnExists(String tableName, String columnName, SQLiteDatabase db) {
        // The table name is placed in the SQL text, so a missing table makes rawQuery throw an
        // SQLiteException rather than return false.
        Cursor c = db.rawQuery("select * from " + tableName + " limit 0", null);
        try {
            return c.getColumnIndex(columnName) >= 0;
        } finally {
            c.close();
        }
    }
}
