/*
 * Pull-to-refresh listener for the detail screen's comment list; both directions stamp the
 * last-updated label with the activity's time text, then pull-down calls LoadingData(1) and
 * pull-up calls LoadingData(2).
 */
package com.priterix.qipao.roadbook;

import android.widget.ListView;

import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshBase;

class RoadBookDetailPullListener implements cn.com.veltatec.android.ui.pulltorefresh.library.OnRefreshListener<ListView> {

	final RoadBookDetailActivity activity;

	RoadBookDetailPullListener(RoadBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.getLabelTime());
		activity.LoadingData(1); // 刷新
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(activity.getLabelTime());
		activity.LoadingData(2); // 上拉加载更多

	}
}
