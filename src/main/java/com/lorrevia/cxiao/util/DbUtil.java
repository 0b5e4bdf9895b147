/*
 * Applies schema changes to a SQLite database: it adds a column only when the column is missing
 * and drops a table if it is present. Column presence is detected by matching the table's stored
 * CREATE statement in sqlite_master rather than by listing its columns.
 */
package com.lorrevia.cxiao.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DbUtil {
  /**
   * 表中不存在该列时添加列
   *
   * @param tableName 表名
   * @param colName 列名
   * @param colType 字段类型
   */
  public static void addColumn(SQLiteDatabase db, String tableName, String colName, String colType) {
    if (!hasColumn(db, tableName, colName)) {
      db.execSQL(String.format("ALTER TABLE %1$s ADD COLUMN %2$s %3$s", tableName, colName, colType));
    }
  }

  /**
   * 查询table是否存在column<br>
   * 通过匹配建表语句判断
   *
   * @param tableName 表名称
   * @param columnName 列名称
   */
  public static boolean hasColumn(SQLiteDatabase db, String tableName, String columnName) {
    // For the column "age" the four patterns are "%,age %", "%, age %", "%(age %" and "%( age %",
    // which match the name right after a comma or an opening parenthesis, with or without one
    // space, and followed by a space.
    Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=? AND (sql LIKE ? OR sql LIKE ? OR sql LIKE ? OR sql LIKE ?)",
        new String[] {
            tableName, String.format("%%,%s %%", columnName), String.format("%%, %s %%", columnName),
            String.format("%%(%s %%", columnName), String.format("%%( %s %%", columnName)
        });
    if (c == null) {
      LogHelper.getLogger().error("DBUtil", "cursor can't be Null when addColumn.");
      throw new RuntimeException("cursor can't be Null when addColumn.");
    }
    boolean isExist = c.getCount() > 0;
    if (LogHelper.getLogger().isDebugEnabled()) {
      LogHelper.getLogger().debug("DBUtil", String.format("Check column[table:%s, name:%s] existed: %s", tableName, columnName, isExist));
    }

    c.close();
    return isExist;
  }

  /**
   * 删除表
   */
  public static void dropTable(SQLiteDatabase db, String table) {
    // IF EXISTS makes a missing table a no-op instead of an SQL error.
    db.execSQL(String.format("DROP TABLE IF EXISTS %1$s", table));
  }
}
