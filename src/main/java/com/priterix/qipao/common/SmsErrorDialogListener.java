package com.priterix.qipao.common;

import android.content.DialogInterface;

/**
 * Button handler for the SMS error dialog; clicking it just dismisses the dialog that was clicked.
 */
class SmsErrorDialogListener implements DialogInterface.OnClickListener {
    final SmsCodeSendCallback owner;

    SmsErrorDialogListener(SmsCodeSendCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
