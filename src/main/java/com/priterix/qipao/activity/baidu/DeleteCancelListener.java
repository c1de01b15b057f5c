/*
 * Handles the cancel button of the offline-map delete confirmation by dismissing the dialog only,
 * so the downloaded map stays in place.
 */
package com.priterix.qipao.activity.baidu;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener{
	
	final DeleteConfirmListener parent;
	
	DeleteCancelListener(DeleteConfirmListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
