/*
 * Sums mileage and time over the logged-in user's ride records that are not marked deleted, using
 * one raw SQL aggregate run through DbUtils.
 */
package com.priterix.qipao.task;

import android.content.Context;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import static cn.com.veltatec.android.util.CommonUtils.isEmpty;

public class MileageHelper {

    /**
     * 获取所有的总里程和总时间
     */
    public static SumMileageAndTime  getSumMileageAndTime(Context context,DbUtils db){
        // A null result means the totals could not be read (no DbUtils, or a database error);
        // callers check for it before use.
        SumMileageAndTime sumMileageAndTime = null;
        String sql = "select sum(mileage) as totleMileage,sum(time) as totleTime from activity_cycling_record where delMark = ? and createBy = ? order by cyclingStartAt desc";
        // Bound in order to the two placeholders: delMark false, and createBy equal to the stored
        // login id.
        Object[] selectionArgs = {false, PreferenceHelper.getInteger(context, "login_success_id")};
        List<DbModel> dbModels;
        try {
            if(isEmpty(db)){
                return sumMileageAndTime;
            }
            SqlInfo sqlInfo = new SqlInfo(sql, selectionArgs);
            dbModels = db.findDbModelAll(sqlInfo);
        }catch (DbException e){
            return sumMileageAndTime;
        }
        // From here a non-null result is always returned. A sum over zero rows yields NULL
        // columns, which the isEmpty checks leave at the default 0.
        sumMileageAndTime =new SumMileageAndTime();
        if(!CollectionUtil.isEmpty(dbModels)){
            DbModel dbModel = dbModels.get(0);
            if(!dbModel.isEmpty("totleMileage")){
                sumMileageAndTime.totalMileage = dbModel.getInt("totleMileage");
            }
            if(!dbModel.isEmpty("totleTime")){
                sumMileageAndTime.totalTime = dbModel.getInt("totleTime");
            }
        }
        return sumMileageAndTime;
    }
}
