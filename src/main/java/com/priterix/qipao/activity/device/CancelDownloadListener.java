/*
 * Cancel-button handler for the download progress dialog: it dismisses the dialog, stops the
 * download and closes the UploadDialogActivity.
 */
package com.priterix.qipao.activity.device;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final UploadDialogActivity activity;

    CancelDownloadListener(UploadDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // DownloadRunnable's loop runs only while flag is false, so the download ends after the
        // chunk it is currently handling.
        activity.flag = true;
        activity.finish();
    }
}
