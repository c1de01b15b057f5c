package com.priterix.qipao.common;

import android.content.DialogInterface;

/**
 * Button handler for the SMS success dialog; clicking it just dismisses the dialog that was
 * clicked.
 */
class SmsSuccessDialogListener implements DialogInterface.OnClickListener {
    final SmsCodeSendCallback owner;

    SmsSuccessDialogListener(SmsCodeSendCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
