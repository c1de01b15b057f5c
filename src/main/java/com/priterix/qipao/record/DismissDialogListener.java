/*
 * Dialog button listener that only closes the dialog it was clicked in; the click does not use the
 * held activity.
 */
package com.priterix.qipao.record;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final RecordDetailActivity activity;

    DismissDialogListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
