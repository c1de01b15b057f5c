/*
 * Closes the dialog whose button was pressed; the activity and its user data are left as they are.
 */
package com.priterix.qipao.activity.user.person;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PersonActivity activity;

    DismissDialogListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
