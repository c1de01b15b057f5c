/*
 * Negative button of the logout dialog: it only dismisses the dialog, and the user stays logged
 * in.
 */
package com.priterix.qipao.setting;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
