/*
 * Receives scroll changes from a WheelView on the riding target time screen; onChanged takes no
 * action for any old or new value.
 */
package com.priterix.qipao.activity.baidu;

import com.priterix.qipao.custom.widget.OnWheelChangedListener;
import com.priterix.qipao.custom.widget.WheelView;

/**
 * 时间运动滚动
 * 
 * 
 */
class RidingTimeWheelListener implements OnWheelChangedListener {

	final RidingTargetTimeActivity activity;
	
	
	RidingTimeWheelListener(RidingTargetTimeActivity activity){
		this.activity=activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

}
