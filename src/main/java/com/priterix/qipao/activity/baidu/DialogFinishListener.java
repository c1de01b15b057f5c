/*
 * Closes StartRidingResultActivity when the dialog button it is attached to is clicked, whatever
 * button index is passed.
 */
package com.priterix.qipao.activity.baidu;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener{

	final StartRidingResultActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
	
	DialogFinishListener(StartRidingResultActivity activity){
		this.activity = activity;
	}
	
}
