/*
 * Negative-button handler for HomeFragment's add-device prompt; it only cancels the dialog and
 * leaves the user on the home screen.
 */
package com.priterix.qipao.fragment;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    private final HomeFragment fragment;

    CancelDialogClickListener(HomeFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
