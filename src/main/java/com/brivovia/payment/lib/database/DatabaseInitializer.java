/*
 * Creates missing tables and applies column updates to a database file described by a list of
 * TableSchema objects, and records which file callers should use. The constructor runs
 * initDatabases at once. That method works out an internal path under the app's data directory
 * and, when allowed and writable, a path on external storage, then brings the external copy (if
 * chosen) and the internal copy up to date through DatabaseCache. The get methods reopen through
 * the same cache and repeat the whole setup whenever their file has vanished. dbPath names the
 * external copy when one was chosen, while mainDbPath always names the internal file.
 */
package com.brivovia.payment.lib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.crypto.Strings;
import com.brivovia.payment.lib.util.DbUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 类描述：初始化数据库中表结构，并管理是否使用SDCard的数据库
 */
public class DatabaseInitializer {
    public static final String TAG = "DataBaseHelper";
    /**
     * 存放的数据库路径
     */
    private String dbPath;
    /**
     * 程序内部的数据库路径
     */
    private String mainDbPath;
    /**
     * 当前数据库的版本号
     */
    private int dbVersion;
    /**
     * 当前数据库的名称
     */
    private String dbName;
    /**
     * 用来存放数据库的SDCard的子目录
     */
    private String sdCardSubDir;
    /**
     * 上下文对象，用来获取程序内部目录
     */
    private Context context;
    /**
     * 当前的TableSchemas对象的数组列表
     */
    private ArrayList<TableSchema> tableSchemas;
    /**
     * 是否优先使用SDCard内的数据库
     */
    private boolean useSdCardPref = true;

    /**
     * 构造方法
     *
     * @param tableSchemas 建表或修改表的类
     * @param dbVersion    数据的版本号
     * @param dbName       数据库的名称
     * @param sdCardSubDir 当数据库要在SDCard上创建时，其在SDCard的目录
     */
    public DatabaseInitializer(ArrayList<TableSchema> tableSchemas,
                               int dbVersion,
                               String dbName,
                               String sdCardSubDir) {
        this(tableSchemas, dbVersion, dbName, sdCardSubDir, true);
    }

    /**
     * @param tableSchemas  建表或修改表的类
     * @param dbVersion     数据的版本号
     * @param dbName        数据库的名称
     * @param sdCardSubDir  当数据库要在SDCard上创建时，其在SDCard的目录
     * @param useSdCardPref 是否优先使用SDCard上的数据
     */
    public DatabaseInitializer(ArrayList<TableSchema> tableSchemas,
                               int dbVersion,
                               String dbName,
                               String sdCardSubDir,
                               boolean useSdCardPref) {
        // The context comes from GlobalVars.appContext, not from a parameter, so it must be set
        // before any instance is built; initDatabases dereferences it at once.
        this.context = GlobalVars.appContext;
        this.dbVersion = dbVersion;
        this.dbName = dbName;
        this.sdCardSubDir = sdCardSubDir;
        this.tableSchemas = tableSchemas;
        this.useSdCardPref = useSdCardPref;
        initDatabases();
    }

    /**
     * 初始化数据库中表结构，并管理是否使用SDCard的数据库
     */
    private void initDatabases() {

        /** 是否使用SDCard中的数据库 **/
        boolean usingSdCardDb = false;

        // 初始化DB/xx目录
        String dbDir = context.getFilesDir().getParent() + "/" + "DB/";
        // Example: if getFilesDir() is /data/data/app/files, the directory is /data/data/app/DB/
        // and a dbName of pay.db gives /data/data/app/DB/pay.db.
        File dbDirFile = new File(dbDir);
        if (!dbDirFile.exists()) {
            dbDirFile.mkdirs();
        }
        dbPath = dbDir + dbName;
        // mainDbPath keeps the internal path even when dbPath is switched to external storage
        // below.
        mainDbPath = dbPath;

        File saveDir = null;

        // 获取SDCard上的数据库路径
        saveDir = Environment.getExternalStorageDirectory();
        // sdCardSubDir is appended with no separator, so it is expected to start with one, e.g.
        // "/pay" giving /storage/emulated/0/pay.
        String dbSdCardAbsolutePath = saveDir.getAbsolutePath() + sdCardSubDir;

        // 优先使用SDCard中的数据库
        if (useSdCardPref && saveDir != null && saveDir.canWrite()) {
            File dbSdCardDir = new File(dbSdCardAbsolutePath);
            boolean cardDirCreated =
                    dbSdCardDir.exists() ? true : dbSdCardDir.mkdirs();
            if (cardDirCreated) {
                usingSdCardDb = true;
                /** 通过配置使用SDCard中的数据库 **/
                // 目录已以分隔符结尾时不再添加
                if (dbSdCardAbsolutePath.endsWith(File.separator)) {
                    dbPath = dbSdCardAbsolutePath + dbName;
                } else {
                    dbPath = dbSdCardAbsolutePath + File.separator
                            + dbName;
                }
            }
        }

        if (usingSdCardDb) {

            /** 更新SD Card中数据库内容 **/
            SQLiteDatabase sdCardDb = DatabaseCache.openWriteDb(dbPath);
            if (null != sdCardDb) {
                // Order matters: tables must exist before updateTables checks their columns, and
                // the version is raised only after both steps; an exception skips the version
                // update.
                try {
                    createMissingTables(sdCardDb);
                    updateTables(sdCardDb);
                    boolean succeeded = updateVersion(sdCardDb);
                    if (!succeeded) {
                        Log.e("initDB", "设置应用程序内部数据库版本号失败");
                    }
                } catch (Exception e) {
                    Log.e("initDB", "应用程序内部数据库创建或更新失败");
                }
            }
        }

        /**
         * 更新程序内部存储中数据库内容
         **/
        SQLiteDatabase dataBase = DatabaseCache.openWriteDb(mainDbPath);
        if (dataBase != null) {
            try {
                createMissingTables(dataBase);
                updateTables(dataBase);
                boolean succeeded = updateVersion(dataBase);
                if (!succeeded) {
                    if (usingSdCardDb) {
                        Log.e("initDB", "设置SD Card内数据库版本号失败");
                    } else {
                        Log.e("initDB", "设置应用程序内数据库版本号失败");
                    }
                }
            } catch (Exception e) {
                if (usingSdCardDb) {
                    Log.e("initDB", "SD Card内数据库创建或更新失败");
                } else {
                    Log.e("initDB", "应用程序内部数据库创建或更新失败");
                }
            }
        }

    }

    /**
     * 在数据库中创建不存在的表
     *
     * @param database 数据库对象
     * @throws SQLException 数据库操作中产生的异常
     */
    private void createMissingTables(SQLiteDatabase database) throws SQLException {
        // Tables with an empty name are skipped, and existing tables are left untouched, so a
        // changed create statement never reaches a table already present and must come through the
        // update arrays.
        for (int i = 0; i < tableSchemas.size(); i++) {
            String tableName = tableSchemas.get(i).getTableName();
            if (Strings.isNotEmpty(tableName) && !DbUtils.tableExists(tableName, database)) {
                database.execSQL(tableSchemas.get(i).getCreateSql());
            }
        }
    }

    /**
     * 更新数据库中表
     *
     * @param database 数据库对象
     * @throws SQLException 数据库操作中产生的异常
     */
    private void updateTables(SQLiteDatabase database) throws SQLException {
        for (int i = 0; i < tableSchemas.size(); i++) {
            TableSchema tableSchema = tableSchemas.get(i);
            String tableName = tableSchema.getTableName();
            String[] updateSqlArray = tableSchema.getUpdateSqls();
            String[] updateColArray = tableSchema.getUpdateColumns();
            // A schema built with the two-argument constructor has null arrays and is skipped
            // here.
            if (updateSqlArray == null || updateColArray == null) {
                Log.d("onUpdateDB", tableName + " table no need Update");
                continue;
            }
            // The arrays are parallel: the j-th statement is paired with the j-th column name.
            // With lengths 2 and 3 the table gets no updates at all and only an error is logged.
            if (updateSqlArray.length == updateColArray.length) {
                // 更新表中字段
                for (int j = 0; j < updateSqlArray.length; j++) {
                    applyUpdateSql(tableName, updateSqlArray[j],
                            updateColArray[j], database);
                }

            } else {
                Log.e("onUpdateDB", "更新语句与更新字段数目不匹配，updateSqlArray 为"
                        + updateSqlArray.toString() + " ; updateColArray 为 "
                        + updateColArray.toString());
            }
        }
    }

    /**
     * 更新数据库版本
     *
     * @param dataBase 数据库对象
     * @return 是否成功的设置了数据库版本
     */
    private boolean updateVersion(SQLiteDatabase dataBase) {
        boolean isSuccess;
        // The version is only ever raised. Example: stored 3 with dbVersion 5 calls setVersion(5)
        // and reports success if the file now reads 5; stored 6 with dbVersion 5 stays at 6 and
        // counts as success.
        if (dataBase.getVersion() < dbVersion) {
            try {
                dataBase.setVersion(dbVersion);
            } catch (Exception e) {
                isSuccess = (dataBase.getVersion() == dbVersion);
            } finally {
                // The finally block sets the result in both paths, so success is judged by
                // re-reading the version, not by whether setVersion threw.
                isSuccess = (dataBase.getVersion() == dbVersion);
            }
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 如果数据库中的表还未更新过，则执行更新
     *
     * @param curTable     表原始名称
     * @param updateSql    对应表的更新语句
     * @param updateColStr 对应表的检测字段
     * @param database     数据库对象
     * @throws SQLException 数据库操作过程中产生的异常
     */
    private void applyUpdateSql(String curTable, String updateSql,
                                String updateColStr, SQLiteDatabase database) throws SQLException {
        // The column marks that the statement already ran: when it exists the statement is
        // skipped, so later runs of initDatabases do not repeat it.
        boolean hasUpdate =
                DbUtils.columnExists(curTable, updateColStr, database);
        if (!hasUpdate) {
            database.execSQL(updateSql);
        }
    }

    /**
     * 当前数据库存放路径下的可写数据库
     *
     * @return 数据库对象
     */
    public synchronized SQLiteDatabase getWritableDatabase() {
        // A missing file reruns the full setup, for both the external and internal databases,
        // before the write handle is fetched from the cache.
        if (!new File(dbPath).exists())
            initDatabases();
        return DatabaseCache.openWriteDb(dbPath);
    }

    /**
     * 当前数据库存放路径下的只读数据库
     *
     * @return 数据库对象
     */
    public synchronized SQLiteDatabase getReadableDatabase() {
        if (!new File(dbPath).exists())
            initDatabases();
        return DatabaseCache.openReadDb(dbPath);
    }

    /**
     * 程序内部存放路径下的可写数据库
     *
     * @return 数据库对象
     */
    public synchronized SQLiteDatabase getMainWritableDatabase() {
        // Same recovery as getWritableDatabase, but checked against the internal file.
        if (!new File(mainDbPath).exists())
            initDatabases();
        return DatabaseCache.openWriteDb(mainDbPath);
    }

    /**
     * 程序内部存放路径下的只读数据库
     *
     * @return 数据库对象
     */
    public synchronized SQLiteDatabase getMainReadableDatabase() {
        if (!new File(mainDbPath).exists())
            initDatabases();
        return DatabaseCache.openReadDb(mainDbPath);
    }

}
