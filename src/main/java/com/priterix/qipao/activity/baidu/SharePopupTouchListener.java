/*
 * Dismisses the share popup when a touch is released above the top of its share_pop panel, so
 * tapping the dimmed area over the panel closes it.
 */
package com.priterix.qipao.activity.baidu;

import android.view.MotionEvent;
import android.view.View;

import com.priterix.qipao.R;

class SharePopupTouchListener implements View.OnTouchListener{

	final SharePopupWindow popup;
	final RidingMapFragment host;
	
	SharePopupTouchListener(SharePopupWindow popup, RidingMapFragment host){
		this.popup = popup;
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height =  popup.contentView.findViewById(R.id.share_pop).getTop(); 
		int y=(int) event.getY(); 
		if(event.getAction()==MotionEvent.ACTION_UP){       
		if(y < height){           
			popup.dismiss();
		}       
	 } 
	// Returning true claims every touch that reaches contentView, so the down event is consumed
	// here and the matching up event is delivered to this listener.
	return true;  
	}

}
