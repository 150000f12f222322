/*
 * Keeps one open SQLiteDatabase per file path, in separate read and write maps, so repeated opens
 * of the same path reuse a handle instead of opening a new one. Every public method is
 * synchronized on the class, so the maps are only touched under that lock, and closeCache gets the
 * same lock through closeAll. When opening fails, the file at the path is deleted and opened
 * again, which yields an empty database.
 */
package com.brivovia.payment.lib.database;

import android.database.sqlite.SQLiteDatabase;

import com.brivovia.payment.lib.util.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 类描述：数据库管理类
 */
public class DatabaseCache {
    /**
     * Keyed by the exact path string, so "a/b.db" and "a//b.db" would get separate handles.
     */
    private static final HashMap<String, SQLiteDatabase> readCache = new HashMap<String, SQLiteDatabase>(
            2);
    private static final HashMap<String, SQLiteDatabase> writeCache = new HashMap<String, SQLiteDatabase>(
            2);

    public static synchronized SQLiteDatabase openReadDb(String path) {
        SQLiteDatabase db = null;
        // A cached read handle is returned without checking that the file still exists or that the
        // handle is open.
        if (readCache.containsKey(path)) {
            db = readCache.get(path);
        } else {
            try {
                db = SQLiteDatabase.openDatabase(path, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY
                                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                                | SQLiteDatabase.OPEN_READONLY);
                readCache.put(path, db);
            } catch (Exception e) {
                // If the second open also throws, the exception leaves the method and nothing is
                // cached for the path.
                DeviceUtils.deleteRecursively(path);// 删除重建
                db = SQLiteDatabase.openDatabase(path, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY
                                | SQLiteDatabase.NO_LOCALIZED_COLLATORS
                                | SQLiteDatabase.OPEN_READONLY);
                readCache.put(path, db);
            }
        }
        return db;
    }

    public static synchronized SQLiteDatabase openWriteDb(String path) {
        SQLiteDatabase db = null;
        // The file check lets a caller recover after the database file was deleted: the stale
        // handle is closed and a new file is created.
        if (writeCache.containsKey(path) && new File(path).exists()) {
            db = writeCache.get(path);
        } else {
            // closeDatabase accepts null, so this does nothing harmful when no handle is cached
            // for the path.
            closeDatabase(writeCache.get(path));
            try {
                db = SQLiteDatabase.openDatabase(path, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY
                                | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                writeCache.put(path, db);
            } catch (Exception e) {
                DeviceUtils.deleteRecursively(path);// 删除重建
                db = SQLiteDatabase.openDatabase(path, null,
                        SQLiteDatabase.CREATE_IF_NECESSARY
                                | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                writeCache.put(path, db);
            }
        }
        return db;
    }

    public static synchronized void closeDatabase(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            db.close();
        }
        // Removal is by value and drops the first entry holding this handle from each map, so a
        // later open of its path creates a new handle.
        readCache.values().remove(db);
        writeCache.values().remove(db);
    }

    public static synchronized void closeAll() {
        closeCache(readCache);
        closeCache(writeCache);
    }

    private static void closeCache(HashMap<String, SQLiteDatabase> dbCache) {
        if (dbCache != null) {
            try {
                Iterator<String> keyItera = dbCache.keySet().iterator();
                while (keyItera.hasNext()) {
                    SQLiteDatabase db = dbCache.get(keyItera.next());
                    if (db != null) {
                        db.close();
                    }
                }
                // A close that throws skips the clear and leaves the remaining entries in the map.
                dbCache.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
