/*
 * Opens the app's SQLite file through xUtils DbUtils and holds its schema changes. getDbUtils
 * registers DbUpgradeListener, which hands differing versions to upgradeDB. Each upgradeToVersion
 * method adds columns with ALTER TABLE and prints any DbException instead of rethrowing it.
 */
package com.priterix.qipao.common;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * 使用DbUtils操作SQLite数据库<br/>
 * 这里是数据库的初始化<br/>
 * 数据库的初始化需要实现DbUpgradeListener<br/>
 * 并重写onUpgrade方法.<br/>
 */
public class DbHelper
{
    public static DbUtils getDbUtils(Context ctx)
    {
        // Every call builds its DbUtils from the same file name, version 1 and a fresh
        // DbUpgradeListener, so all callers work on one database at one schema version.
        return DbUtils.create(ctx, "qipao.db", 1, new DbUpgradeListener());
    }


    public static void upgradeDB(DbUtils db, int oldVersion, int newVersion)
    {
        // 暂不执行任何升级
    }

    /**
     * 数据库升级到版本2<br>
     * <li>添加字段
     */
    public static void upgradeToVersion2(DbUtils db)
    {
        // If the ALTER fails, for example because the column already exists on a second run, the
        // exception is only printed and the method returns normally.
        try
        {
            String updateSql = "ALTER TABLE app_my_album ADD COLUMN address VARCHAR";
            db.execNonQuery(updateSql);
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 数据库升级到版本3
     */
    public static void upgradeToVersion3(DbUtils db)
    {
        // Both statements share one try block: if the first ALTER throws, the second one on
        // activity_cycling_record never runs, yet no error leaves the method.
        try
        {
            // 添加骑行数据数据本地保存字段
            String updateSql = "ALTER TABLE cycling_record ADD COLUMN data VARCHAR";
            db.execNonQuery(updateSql);

            String updateSql1 = "ALTER TABLE activity_cycling_record ADD COLUMN userId INTEGER";
            db.execNonQuery(updateSql1);
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 数据库升级到第四版本<br>
     * 添加速度实时数据上传标识
     */
    public static void upgradeToVersion4(DbUtils db)
    {
        try
        {
            // Like the other upgrade steps, a failure here is printed and swallowed, so callers
            // cannot tell whether isUploadServer was added.
            String updateSql = "ALTER TABLE record_speed ADD COLUMN isUploadServer INTEGER";
            db.execNonQuery(updateSql);
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }

}
