/*
 * Opens a single-table database for a data access object, placing the file on external storage
 * when that is preferred and writable, and otherwise using the bare database name. init picks the
 * path and opens it through DatabaseCache. It then creates the table on a fresh file, or drops and
 * recreates it when the stored version is older, which discards its rows. Subclasses get handles
 * from openWritableDb and openReadableDb, which use the cached handle for an external file and a
 * SQLiteOpenHelper otherwise.
 */
package com.brivovia.payment.lib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.brivovia.payment.lib.global.GlobalVars;

import java.io.File;
import java.util.HashMap;

public class DbBaseDao {
    /**
     * Context for accessing resources
     */
    protected Context context;
    /**
     * The table name
     */
    protected String tableName;
    /**
     * The tag used for logging
     */
    protected String tag;
    /**
     * 存放在内部存储中
     */
    public static final int STORAGE_INTERNAL = 0x00;
    /**
     * 数据库存放到SD Card中
     */
    public static final int STORAGE_SDCARD = 0x01;
    protected SQLiteOpenHelper helper;
    private static final String TAG = "DBBaseDao";
    private String dbName;
    private String dbPath;
    private String createSql;
    private String sdSubDir;
    private int dbVersion;
    private boolean usingSdCardDb;
    private DbOpenHelper openHelper;
    private SQLiteDatabase database;
    /**
     * Shared by all instances and keyed only by database name, so a second DAO with the same name
     * reuses the first one's helper, whose callbacks read the first DAO's table name, create
     * statement and version.
     */
    private static final HashMap<String, DbOpenHelper> openHelperCache =
            new HashMap<String, DbOpenHelper>(2);
    private boolean usingSdStorage = true;

    public DbBaseDao(String tag, String subDir, String dbName, int version, String tableName,
                     String createSql, boolean preferSdCardDb, String dbUpdateVerSql) {
        this.tag = tag;
        sdSubDir = subDir;
        this.dbName = dbName;
        dbVersion = version;
        this.tableName = tableName;
        this.createSql = createSql;
        context = GlobalVars.appContext;
        usingSdStorage = preferSdCardDb;
        init();
    }

    /**
     * As an inner class it reads dbVersion, createSql, tableName and tag from the DAO instance
     * that created it.
     */
    private class DbOpenHelper extends SQLiteOpenHelper {
        DbOpenHelper(Context context, String dbName) {
            super(context, dbName, null, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(tag,
                    "Upgrading database from version " + oldVersion + " to " + newVersion + ", which"
                            + " will destroy all old data");
            // The upgrade drops the whole table before recreating it, so every row is lost.
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            onCreate(db);
        }
    }

    private void createTables() {
        database.execSQL(createSql);
        // Recording the version after creation keeps the next init from recreating the table.
        database.setVersion(dbVersion);
    }

    private void recreateTables() {
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
        createTables();
    }

    public DbOpenHelper getOpenHelper(Context context, String name) {
        DbOpenHelper h = null;
        if (openHelperCache.containsKey(name)) {
            h = openHelperCache.get(name);
        } else {
            h = new DbOpenHelper(context, name);
            openHelperCache.put(name, h);
        }
        return h;
    }

    private void init() {
        dbPath = dbName;
        File saveDir = Environment.getExternalStorageDirectory();
        // The bare name is used when external storage is missing, not writable, or not preferred.
        if (saveDir == null || !saveDir.canWrite() || !usingSdStorage) {
            // 当SDCard无法读写或不使用SDCard时，存放数据库于Internal Storage中
            dbPath = dbName;
        } else {
            File dirFile = new File(saveDir.getAbsolutePath()
                    + sdSubDir);
            boolean saveDirCreated = !dirFile.exists() ? dirFile.mkdirs() : true;
            if (saveDirCreated) {
                // Example: external root /sd, sdSubDir "/pay" and dbName pay.db give
                // /sd/pay/pay.db, so sdSubDir is expected to begin with a separator.
                dbPath = saveDir.getAbsolutePath() + sdSubDir + "/"
                        + dbName;
            } else {
                dbPath = dbName;
            }
        }
        Log.d("checkSDCfg", "DB Path:" + dbPath);
        // A path equal to the bare name means no external directory was chosen; the comparison
        // ignores case.
        if (dbPath.equalsIgnoreCase(dbName.toLowerCase())) {
            this.database = DatabaseCache.openWriteDb(dbPath);
            openHelper = getOpenHelper(context, dbName);
            if (database != null) {
                try {
                    // Version 0 marks a file with no table yet, and a version below dbVersion
                    // triggers drop and recreate; a higher version is left as is.
                    if (database.getVersion() == 0) {
                        createTables();
                    } else if (database.getVersion() < dbVersion) {
                        recreateTables();
                    }
                } catch (Exception e) {
                    Log.e("checkSDCfg", "数据库创建或更新失败@" + dbPath);
                }
            }

            usingSdCardDb = false;
        } else {
            usingSdCardDb = true;
            this.database = DatabaseCache.openWriteDb(dbPath);
            openHelper = getOpenHelper(context, dbName);
            if (database != null) {
                try {
                    if (database.getVersion() == 0) {
                        createTables();
                    } else if (database.getVersion() < dbVersion) {
                        recreateTables();
                    }
                } catch (Exception e) {
                    Log.e("checkSDCfg", "数据库创建或更新失败@" + dbPath);
                }
            }
        }
    }

    public boolean isSdCardAvailable() {
        String state = Environment.getExternalStorageState();
        // True only when storage is mounted and its root directory can be written.
        return state.equals(Environment.MEDIA_MOUNTED)
                && Environment.getExternalStorageDirectory().canWrite();
    }

    protected SQLiteDatabase openWritableDb() {
        // Both flags must hold: the path was placed on external storage and the caller preferred
        // it. Otherwise the helper opens the database under the bare name.
        if (usingSdCardDb && usingSdStorage)
            return DatabaseCache.openWriteDb(dbPath);
        else
            return openHelper.getWritableDatabase();
    }

    protected SQLiteDatabase openWritableDbFromHelper() {
        return openHelper.getWritableDatabase();
    }

    protected SQLiteDatabase openReadableDb() {
        if (usingSdCardDb && usingSdStorage)
            return DatabaseCache.openReadDb(dbPath);
        else
            return openHelper.getReadableDatabase();
    }

    protected SQLiteDatabase openReadableDbFromHelper() {
        return openHelper.getReadableDatabase();
    }

    public boolean isUsingSdStorage() {
        return usingSdStorage;
    }

}
