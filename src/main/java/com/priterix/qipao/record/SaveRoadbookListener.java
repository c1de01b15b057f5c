/*
 * Confirm button of the name dialog on the map detail screen; it reads the typed name and passes
 * it to the activity's saveRoadbook with no empty or length check.
 */
package com.priterix.qipao.record;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.com.veltatec.android.util.EditTextUtil;

class SaveRoadbookListener implements DialogInterface.OnClickListener {

    final MapSnapshotSaveCallback callback;
    final EditText nameEdit;

    SaveRoadbookListener(MapSnapshotSaveCallback callback, EditText nameEdit) {
        this.callback = callback;
        this.nameEdit = nameEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String roadbookForSaveName = EditTextUtil.getText(nameEdit);
        callback.activity.saveRoadbook(roadbookForSaveName);
    }
}
