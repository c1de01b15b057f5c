/*
 * Negative button of the clear-cache dialog: it only dismisses the dialog and leaves the cache and
 * the shown size unchanged.
 */
package com.priterix.qipao.setting;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ClearCacheCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
