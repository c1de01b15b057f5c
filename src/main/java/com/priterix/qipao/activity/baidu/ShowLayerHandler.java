/*
 * Handler for the layer screen that finishes the activity when it receives
 * SliderRelativeLayout.MSG_FINISH. Every message is logged, and any other what value is ignored.
 */
package com.priterix.qipao.activity.baidu;

import android.os.Handler;
import android.os.Message;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.custom.SliderRelativeLayout;

 class ShowLayerHandler extends Handler {

	final ShowLayerActivity activity;

	ShowLayerHandler(ShowLayerActivity showLayerActivity) {
		this.activity = showLayerActivity;
	}

	@Override
	public void handleMessage(Message message) {
		LogUtil.i(ShowLayerActivity.TAG, "handleMessage :  #### ");

		if (SliderRelativeLayout.MSG_FINISH == message.what) {
			activity.finish();
		}
	}
};
