/*
 * Passes database version changes from DbUtils to DbHelper.upgradeDB, skipping calls where the old
 * and new version match.
 */
package com.priterix.qipao.common;

import com.lidroid.xutils.DbUtils;

/**
 * 数据库升级监听器
 */
final class DbUpgradeListener
    implements
        DbUtils.DbUpgradeListener
{

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion)
    {
        if (oldVersion != newVersion)
        {
            DbHelper.upgradeDB(db, oldVersion, newVersion);
        }
    }

}
