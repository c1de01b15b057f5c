package cn.com.veltatec.android.ui.pulltorefresh.library;

import android.view.View;

/**
 * 下拉和上拉的刷新回调，处理完后调用 PullToRefreshBase.onRefreshComplete()
 */
public interface OnRefreshListener<V extends View> {

	/**
	 * 下拉刷新
	 */
	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	/**
	 * 上拉加载更多
	 */
	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
