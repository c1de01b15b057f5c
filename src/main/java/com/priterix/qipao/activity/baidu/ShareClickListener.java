/*
 * Starts sharing a ride result: shows the activity's share dialog, then asks for the view bitmap,
 * passing the clicked button's id on to ShareResultCallback, which picks the platform from it.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;

class ShareClickListener implements View.OnClickListener{

	final StartRidingResultActivity activity;
	
	ShareClickListener(StartRidingResultActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {// 分享
		activity.shareDialog.show();
		final int id = v.getId();
		
		activity.getViewBitMap(new ShareResultCallback(this, id));
	}

}
