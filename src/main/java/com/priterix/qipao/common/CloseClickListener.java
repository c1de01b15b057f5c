package com.priterix.qipao.common;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses the clicked dialog and leaves the owner's other dialogs as
 * they are.
 */
class CloseClickListener implements DialogInterface.OnClickListener {
    final DeviceBindDialogHelper owner;

    CloseClickListener(DeviceBindDialogHelper helper) {
        owner = helper;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.dismiss();
    }
}
