package com.priterix.qipao.common;

import android.content.DialogInterface;

/**
 * Dialog button handler that only dismisses the clicked dialog, unlike the cancel handler, which
 * reopens the security code dialog first.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final DeviceBindDialogHelper owner;

    DismissClickListener(DeviceBindDialogHelper helper) {
        owner = helper;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
