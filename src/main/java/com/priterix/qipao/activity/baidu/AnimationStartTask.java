/*
 * Runnable that, when run, posts the ShowLayerActivity's AnimationDrawableTask to that activity's
 * handler to run 300 ms later.
 */
package com.priterix.qipao.activity.baidu;

class AnimationStartTask implements Runnable {
	
	final ShowLayerActivity activity;

	
	AnimationStartTask(ShowLayerActivity showLayerActivity) {
		activity = showLayerActivity;
	}

	@Override
	public void run() {
		// 开始动画
		activity.mHandler.postDelayed(activity.AnimationDrawableTask, 300);

	}

}
