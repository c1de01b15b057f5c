/*
 * Button listener for the new-user prompt shown in MainActivity's onCreate: a click starts
 * PersonActivity from the application context and then dismisses the dialog.
 */
package com.priterix.qipao.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.priterix.qipao.activity.user.person.PersonActivity;

class PersonInfoDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	PersonInfoDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.getApplicationContext(), PersonActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
