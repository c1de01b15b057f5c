package com.priterix.qipao.common;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
    final DeviceBindDialogHelper    owner;

    ConfirmDismissListener(DeviceBindDialogHelper helper) {
        owner = helper;
    }

    /**
     * Dismisses first, then sends without rebinding, so the dialog is gone before the send starts.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        owner.sendWithoutRebind();
    }
}
