/*
 * Dismisses the share popup when its cancel button is clicked, without starting any share action.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;

class SharePopupCancelListener implements View.OnClickListener{

	final SharePopupWindow popup;
	final RidingMapFragment host;
	
	SharePopupCancelListener(SharePopupWindow popup, RidingMapFragment host){
		this.popup = popup;
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss(); 
		
	}

}
