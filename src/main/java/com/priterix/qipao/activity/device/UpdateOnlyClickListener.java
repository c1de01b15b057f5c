/*
 * Sole button of the forced-update dialog. Like the optional update button, it starts the APK
 * download and then dismisses the version dialog.
 */
package com.priterix.qipao.activity.device;

import android.content.DialogInterface;

class UpdateOnlyClickListener implements DialogInterface.OnClickListener {
    final UploadDialogActivity activity;

    UpdateOnlyClickListener(UploadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.UploadFileByUrl();
        dialog.dismiss();
    }
}
