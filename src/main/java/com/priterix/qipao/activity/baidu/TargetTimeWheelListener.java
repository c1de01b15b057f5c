/*
 * Converts hour and minute wheels into a target time when scrolling stops: the label is
 * zero-padded as HH:MM and the activity's time field gets the total in seconds.
 */
package com.priterix.qipao.activity.baidu;

import com.priterix.qipao.custom.widget.WheelScrollingListener;
import com.priterix.qipao.custom.widget.WheelView;

class TargetTimeWheelListener implements WheelScrollingListener{
	
	final RidingTargetTimeActivity activity;
	final WheelView wheel0, wheel1;
	
	TargetTimeWheelListener(RidingTargetTimeActivity activity, WheelView wheel0, WheelView wheel1){
		this.activity = activity;
		this.wheel0 = wheel0;
		this.wheel1 = wheel1;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {}

	@Override
	public void onScrollingFinished(WheelView wheel) {

		// Only values below 10 get a leading zero; items 1 and 5 give "01:05" and a time of
		// (1*60+5)*60 = 3900 seconds.
		String targetTime = (wheel0.getCurrentItem() < 10 ? "0"
				+ wheel0.getCurrentItem() : wheel0.getCurrentItem() + "")
				+ ":"
				+ (wheel1.getCurrentItem() < 10 ? "0" + wheel1.getCurrentItem()
						: wheel1.getCurrentItem() + "");
		activity.time = (wheel0.getCurrentItem() * 60 + wheel1.getCurrentItem()) * 60;
		activity.txtTime.setText(targetTime);
		
	}
	
}
