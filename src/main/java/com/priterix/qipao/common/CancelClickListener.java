package com.priterix.qipao.common;

import android.content.DialogInterface;

/**
 * Dialog button handler that reopens the owner's security code dialog and then cancels the dialog
 * that was clicked.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final DeviceBindDialogHelper owner;

    CancelClickListener(DeviceBindDialogHelper helper) {
        owner = helper;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        owner.showSecurityCodeDialog();
        dialog.cancel();
    }
}
