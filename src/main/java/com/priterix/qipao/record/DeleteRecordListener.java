/*
 * Confirm button of the delete dialog; it chooses between a local delete and a server delete for
 * the current record.
 */
package com.priterix.qipao.record;

import android.content.DialogInterface;

class DeleteRecordListener implements DialogInterface.OnClickListener {

    final RecordDetailActivity activity;

    DeleteRecordListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A record that was never uploaded exists only on the device, so it is deleted at once; an
        // uploaded one goes through requestDelRecord with its id instead.
        if (!activity.recordDetailDto.getActivityCyclingRecord().isUploadServer()) {
            activity.localDel();
        } else {
            activity.requestDelRecord(activity.recordDetailDto.getActivityCyclingRecord().getId());
        }
    }
}
