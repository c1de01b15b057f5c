/*
 * Dialog button handler for the "later" choice of the optional update dialog: it dismisses the
 * dialog and closes the UploadDialogActivity without downloading.
 */
package com.priterix.qipao.activity.device;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final UploadDialogActivity activity;

    FinishClickListener(UploadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
