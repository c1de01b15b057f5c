/*
 * Turns three digit wheels into a target distance when scrolling stops: the current items are
 * joined as decimal digits, stored on the activity multiplied by 1000, and shown unscaled in its
 * text view.
 */
package com.priterix.qipao.activity.baidu;

import com.priterix.qipao.custom.widget.WheelScrollingListener;
import com.priterix.qipao.custom.widget.WheelView;

class MileageWheelListener implements WheelScrollingListener{
	
	final RidingTargetMileageActivity activity;
	final WheelView wheel0, wheel1, wheel2;
	
	MileageWheelListener(RidingTargetMileageActivity activity, WheelView wheel0, WheelView wheel1, WheelView wheel2){
		this.activity = activity;
		this.wheel0 = wheel0;
		this.wheel1 = wheel1;
		this.wheel2 = wheel2;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// The leading empty string forces string joining instead of integer addition; items 0, 2
		// and 5 give "025", which parseInt reads as 25, so km becomes 25000 while the label shows
		// "025".
		String km = "" + wheel0.getCurrentItem() + wheel1.getCurrentItem()
				+ wheel2.getCurrentItem();
		activity.km = Integer.parseInt(km) * 1000;
		activity.txtTime.setText(km);
	}
	
}
