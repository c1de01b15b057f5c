/*
 * Pull-to-refresh listener for the collected list: both directions stamp the header's last-updated
 * label with the activity's time text, then pull-down calls LoadingData(1) to refresh and pull-up
 * calls LoadingData(2) to load more.
 */
package com.priterix.qipao.roadbook;

import android.widget.ListView;

import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshBase;

class RoadBookCollectedPullListener implements cn.com.veltatec.android.ui.pulltorefresh.library.OnRefreshListener<ListView> {

	final RoadBookCollectedActivity activity;

	RoadBookCollectedPullListener(RoadBookCollectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.getLabelTime());
		activity.LoadingData(1); // 下拉刷新
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.getLabelTime());
		activity.LoadingData(2); // 上拉刷新

	}
}
