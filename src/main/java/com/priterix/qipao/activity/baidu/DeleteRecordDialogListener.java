/*
 * Handles the confirm button of the delete dialog. It deletes the ride record for the activity's
 * current activityId through its dbUtils, then closes the riding screen.
 */
package com.priterix.qipao.activity.baidu;

import android.content.DialogInterface;

import com.priterix.qipao.common.CyclingUtils;

/**
 * 删除确认对话框
 */
class DeleteRecordDialogListener implements DialogInterface.OnClickListener {
	final StartRidingActivity activity;

	DeleteRecordDialogListener(StartRidingActivity startRidingActivity) {
		this.activity = startRidingActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CyclingUtils.delRecordDetail(activity.activityId, activity.dbUtils);
		activity.finish();
	}
}
