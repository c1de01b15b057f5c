/*
 * Update button of the optional dialog. It starts the APK download and its progress dialog, then
 * dismisses the version dialog.
 */
package com.priterix.qipao.activity.device;

import android.content.DialogInterface;

class UpdateClickListener implements DialogInterface.OnClickListener {
    final UploadDialogActivity activity;

    UpdateClickListener(UploadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.UploadFileByUrl();
        dialog.dismiss();
    }
}
