/*
 * When run, reports a route-planning timeout to the activity's handler, then cancels the
 * activity's timer so none of its tasks run again.
 */
package com.priterix.qipao.activity.baidu;

import java.util.TimerTask;

/**
 * 规划路线超时
 * 
 * 
 */
class TimeoutTask extends TimerTask {
	
	final RoutePlanActivity activity;
	
	TimeoutTask(RoutePlanActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		// 200：交给 Handler 按规划失败处理
		activity.mHandler.sendEmptyMessage(200);
		activity.timerOut.cancel();
	}

}
