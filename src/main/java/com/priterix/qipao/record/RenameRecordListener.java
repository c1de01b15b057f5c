/*
 * Confirm button of the rename dialog. It validates the typed name, then renames the record either
 * only on the device or through a server request, depending on whether the record was uploaded.
 */
package com.priterix.qipao.record;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.com.veltatec.android.util.EditTextUtil;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.R;

class RenameRecordListener implements DialogInterface.OnClickListener {

    final RecordDetailActivity activity;
    final EditText nameEdit;

    RenameRecordListener(RecordDetailActivity activity, EditText nameEdit) {
        this.activity = activity;
        this.nameEdit = nameEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String recordName = EditTextUtil.getText(nameEdit);
        // An empty name only shows a toast; nothing is renamed.
        if (StringHelper.isEmpty(recordName)) {
            ToastUtil.showShortToast(activity, R.string.record_name_is_empty);
        } else {
            // The limit counts Java chars, so a 12-character name passes and a 13-character name
            // is rejected with a toast.
            if (recordName.length() > 12) {
                ToastUtil.showShortToast(activity, R.string.record_name_too_long);
            } else {
                // Records never uploaded are renamed locally; uploaded ones go to
                // requestUpdateRecord with the record id and the new name.
                if (!activity.recordDetailDto.getActivityCyclingRecord().isUploadServer()) {
                    activity.localUpdate(recordName);
                } else {
                    activity.requestUpdateRecord(activity.recordDetailDto.getActivityCyclingRecord().getId(), recordName);
                }
            }
        }
    }
}
