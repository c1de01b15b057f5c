/*
 * Handles the positive button of the import dialog. It closes the dialog and, only when the check
 * box is ticked, asks the owning helper to post a needRebind "false" request; otherwise nothing is
 * sent.
 */
package com.priterix.qipao.common;

import android.content.DialogInterface;
import android.widget.CheckBox;

class ImportConfirmListener implements DialogInterface.OnClickListener {

    final DeviceBindDialogHelper owner;

    final CheckBox checkBox;

    ImportConfirmListener(DeviceBindDialogHelper owner, CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 判断是否勾选
        if (checkBox.isChecked()) {
            owner.sendWithoutRebind();
        }
    }
}
