/*
 * Timer job that folds flagged activity data into local records and keeps ride totals in step.
 * Each run first tries to cache total mileage and time in preferences, and keeps trying until that
 * succeeds once. It then finds ActivityId rows whose updateFlag is true and passes each to
 * CyclingUtils.saveActivityData. If any row was passed on, the totals are recomputed from the
 * database and, when the device is online, pushed to the user's profile.
 */
package com.priterix.qipao.task;

import android.content.Context;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.priterix.qipao.CyclingApplication;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.UserInfoUploader;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;
import java.util.TimerTask;

import static cn.com.veltatec.android.util.CommonUtils.isEmpty;
import static cn.com.veltatec.android.util.CommonUtils.isNotEmpty;

public class MergeActivityTask extends TimerTask {
	private static final String TAG = MergeActivityTask.class.getSimpleName();
	private final Context context;
	/**
	 * Per-instance, so a newly created task loads the totals into preferences again on its first
	 * successful run.
	 */
	private boolean isFirst = true;
	private final DbUtils db;

	public MergeActivityTask(Context context, DbUtils db) {
		this.db = db;
		this.context = context;
	}

	private void initActData() {
		LogUtil.e(TAG,"initActData: isFirst="+isFirst);
		// isFirst stays true while the helper returns null (no db, or no record table before the
		// first merge), so loading the totals into preferences is retried on the next run; the
		// merge below runs either way.
		if (isFirst) {
			SumMileageAndTime data = MileageHelper.getSumMileageAndTime(context, db);
			if (!isEmpty(data)) {
				PreferenceHelper.save(context, "cycling_total_mileage", data.totalMileage);
				PreferenceHelper.save(context, "cycling_total_time", data.totalTime);
				isFirst = false;
			}
		}
		// Turns true as soon as one flagged row has been processed, and only then are the totals
		// recomputed and uploaded.
		boolean isUpdateUserInfo = false;
		try {
			Selector selector = Selector.from(ActivityId.class).
					where(WhereBuilder.b("updateFlag", "=", true));
			// Without a database the whole merge is skipped and only logged.
			if(!isEmpty(selector) && !isEmpty(this.db)){
				List<ActivityId> activityIds = this.db.findAll(selector);
				if(isNotEmpty(activityIds)){
					LogUtil.e(TAG,"initActData: need update count="+activityIds.size());
					for (ActivityId activityId : activityIds){
                        LogUtil.e(TAG, "update activity: <" + activityId.getStartTime() + " - " + activityId.getEndTime() + ">");
						CyclingUtils.saveActivityData(this.context, activityId);
						isUpdateUserInfo = true;
					}
				}
				if(isUpdateUserInfo){
					uploadTotalMileageTime();
				}
			}else {
				LogUtil.e(TAG,"selector empty");
			}
		} catch (DbException e) {
			// A database error during the query or the save loop ends this run after logging; the
			// next timer run queries again.
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void run() {
		LogUtil.e(TAG, "MergeActivityRecordTask:" + System.currentTimeMillis());
		initActData();
	}

	/**
	 * 更新用户的信息
	 */
	public void uploadTotalMileageTime(){
		// When offline, the totals are neither recomputed nor saved here; this method is only
		// reached again from a run that processes flagged rows.
		boolean isConnect = NetworkUtil.isNetworkAvailable(this.context);
		if(isConnect) {
			SumMileageAndTime  sumMileageAndTime = MileageHelper.getSumMileageAndTime(this.context,this.db);
			if (!isEmpty(sumMileageAndTime)) {
				//保存到本地
				PreferenceHelper.save(this.context, "cycling_total_mileage", sumMileageAndTime.totalMileage);
				PreferenceHelper.save(this.context, "cycling_total_time", sumMileageAndTime.totalTime);

				// Totals of 1200 and 3600 against a user holding 1000 and 3600 trigger an update
				// because the mileage differs; a total of 0 in either value never does.
				int totalMileage = sumMileageAndTime.totalMileage;
				int totalTime = sumMileageAndTime.totalTime;
				CyclingApplication application = (CyclingApplication) this.context.getApplicationContext();
				UserDto user = application.getUserInfo();
				// The server is told only when both totals are non-zero and at least one of them
				// differs from the user's values.
				if(totalMileage!=0&&totalTime!=0&&(totalMileage!=user.getTotalMileage().intValue()||totalTime!=user.getTotalTime().intValue())) {
					user.setTotalMileage(totalMileage);
					user.setTotalTime(totalTime);
					UserInfoUploader.updateUserInfo(this.context, user, null, null);
				}
			}
		}
	}
}
