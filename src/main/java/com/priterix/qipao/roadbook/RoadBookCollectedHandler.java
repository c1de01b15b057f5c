/*
 * Runs on the main thread when a collected-list request finishes: code 5 pushes listdata into the
 * adapter, or toasts an empty notice if listdata is empty.
 */
package com.priterix.qipao.roadbook;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.veltatec.android.util.CollectionUtil;

import com.priterix.qipao.R;

/**
 * 异步处理
 * 
 * 
 */
class RoadBookCollectedHandler extends Handler {

	final RoadBookCollectedActivity activity;

	RoadBookCollectedHandler(RoadBookCollectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 5) {
			
			if (!CollectionUtil.isEmpty(activity.listdata)) {
				activity.adapter.setData(activity.listdata);
				
			}else{
				Toast.makeText(activity.getApplicationContext(),
						R.string.roadbook_collected_empty,
						Toast.LENGTH_SHORT).show();
			}

		}

		// Runs for any code, including 4 from failures, so the spinner stops after failures too.
		activity.mPullRefreshListView.onRefreshComplete();
		activity.adapter.notifyDataSetChanged();
		super.handleMessage(msg);

	}
}
