/*
 * Holds one table's name, its create statement and optional update statements with matching column
 * names, as read by DatabaseInitializer. The update arrays are parallel: statement j is run only
 * when column j is absent from the table. With the two-argument constructor both arrays stay null
 * and the table gets no updates.
 */
package com.brivovia.payment.lib.database;

/**
 * 表的结构和记录该表的创建语句、更新语句、更新数目的对象
 */

public class TableSchema {
    /**
     * 表的名称
     */
    private String tableName = "";
    /**
     * 表对应的创建语句
     */
    private String createSql = "";
    /**
     * 表对应的更新语句
     */
    private String[] updateSqls;
    /**
     * 表对应的更新字段
     */
    private String[] updateColumns;

    /**
     * 构造方法
     *
     * @param tableName 表名
     * @param createSql 表对应的创建语句
     */
    public TableSchema(String tableName, String createSql) {
        this.tableName = tableName;
        this.createSql = createSql;
    }

    /**
     * 构造方法
     *
     * @param tableName          表名
     * @param createSql          创建表对应的语句
     * @param updateSqlArray     更新语句对应的数组
     * @param updateColNameArray updateSqlArray更新语句对应的检测表中某字段是否存在的字段数组
     */
    public TableSchema(String tableName, String createSql, String[] updateSqlArray,
                       String[] updateColNameArray) {
        this.createSql = createSql;
        this.tableName = tableName;
        this.updateSqls = updateSqlArray;
        this.updateColumns = updateColNameArray;
    }

    /**
     * 得到表的名称
     *
     * @return 表名
     */
    public String getTableName() {
        return this.tableName;
    }

    /**
     * 得到表对应的创建SQL语句
     *
     * @return 表的创建语句
     */
    public String getCreateSql() {
        return this.createSql;
    }

    /**
     * 得到更新的SQL数组集合
     *
     * @return 与表对应的更新语句
     */
    public String[] getUpdateSqls() {
        // Returns the stored array itself, so changes made by a caller affect this schema.
        return this.updateSqls;
    }

    /**
     * 得到更新语句的检测所对应的数据表中的字段
     *
     * @return 更新语句对应的检测字段
     */
    public String[] getUpdateColumns() {
        return this.updateColumns;
    }
}
