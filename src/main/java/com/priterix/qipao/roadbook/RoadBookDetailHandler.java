/*
 * Main-thread handler for the detail screen's comment list: code 5 pushes listdata into the
 * comment adapter and redraws, code 4 changes nothing, and every code ends the refresh spinner.
 */
package com.priterix.qipao.roadbook;

import android.os.Handler;
import android.os.Message;

/**
 * 异步处理
 * 
 * 
 */
class RoadBookDetailHandler extends Handler {

	final RoadBookDetailActivity activity;

	RoadBookDetailHandler(RoadBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 5) {

			activity.appraiseAdapter.setData(activity.listdata);
			activity.appraiseAdapter.notifyDataSetChanged();

		} else if (msg.what == 4) {
			// 加载数据为空
		}

		activity.appraiseListView.onRefreshComplete();
		super.handleMessage(msg);

	}
}
