/*
 * Dialog button listener that just closes the dialog it belongs to; MainActivity passes it next to
 * ExitAppDialogListener in the back-key quit dialog.
 */
package com.priterix.qipao.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
