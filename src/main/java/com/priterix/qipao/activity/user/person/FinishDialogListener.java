/*
 * Ends PersonActivity when this dialog button is pressed, whichever button index it receives.
 */
package com.priterix.qipao.activity.user.person;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final PersonActivity activity;

    FinishDialogListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
