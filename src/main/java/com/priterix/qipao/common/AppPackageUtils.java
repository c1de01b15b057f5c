/*
 * Returns the package name of every installed package that PackageManager reports, in the order it
 * lists them. Each PackageInfo adds one name, so an empty package list gives an empty ArrayList.
 */
package com.priterix.qipao.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序包名工具类<br/>
 */
public class AppPackageUtils
{

    /**
     * 获取所有应用程序的包名<br/>
     */
    public static ArrayList<String> getAppPackageName(Context ctx)
    {
        PackageManager pm = ctx.getPackageManager();
        // 获取手机内所有应用
        List<PackageInfo> paklist = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        ArrayList<String> pakNames = new ArrayList<String>();
        for (PackageInfo info : paklist)
        {
            // The name is read through each entry's applicationInfo, so every PackageInfo in
            // paklist must carry one.
            String pakn = info.applicationInfo.packageName;
            pakNames.add(pakn);
        }
        return pakNames;
    }
}
