package com.priterix.qipao.common;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final DeviceBindDialogHelper    owner;

    ConfirmDismissListener(DeviceBindDialogHelper helper) {
        owner = helper;
    }

    /**
     * Dismisses first, then imports the confirmed old user's data, so the dialog is gone before the
     * request starts.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        owner.requestUserIdOld();
    }
}
