/*
 * Carries out a confirmed deletion: it removes the parent element's city map through the
 * activity's offline manager, then asks the activity to refresh its view.
 */
package com.priterix.qipao.activity.baidu;

import android.content.DialogInterface;

class DeleteOkListener implements DialogInterface.OnClickListener{

	final DeleteConfirmListener parent;

	DeleteOkListener(DeleteConfirmListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.adapter.activity.mOffline.remove(parent.element.cityID);
		parent.adapter.activity.updateView();
	}
	
}
