/*
 * Confirm button of the name dialog shown when there is no cycling record, so the field starts
 * empty. It closes the roadbook popup and saves a roadbook under the typed text through the
 * popup's saveRoadbook, using the callback's context.
 */
package com.priterix.qipao.record;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.com.veltatec.android.util.EditTextUtil;

class NewNameConfirmListener implements DialogInterface.OnClickListener {

    final RoadbookSnapshotCallback callback;
    final EditText nameEdit;

    NewNameConfirmListener(RoadbookSnapshotCallback callback, EditText nameEdit) {
        this.callback = callback;
        this.nameEdit = nameEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.popup.dismiss();
        String roadbookForSaveName = EditTextUtil.getText(nameEdit);
        callback.popup.saveRoadbook(roadbookForSaveName, callback.context);
    }
}
