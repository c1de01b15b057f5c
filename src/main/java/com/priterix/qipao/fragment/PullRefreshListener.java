/*
 * Turns pull gestures on FragmentFound's list into loads: a pull-down reloads from page 1 through
 * LoadingData(1), and a pull-up asks for the next page through LoadingData(2). Both first set the
 * last-updated label to the current date and time.
 */
package com.priterix.qipao.fragment;

import android.widget.ListView;

import cn.com.veltatec.android.ui.pulltorefresh.library.OnRefreshListener;
import cn.com.veltatec.android.ui.pulltorefresh.library.PullToRefreshBase;

 class PullRefreshListener implements OnRefreshListener<ListView> {
   final FragmentFound owner;
   PullRefreshListener(FragmentFound owner) {
      this.owner = owner;
   }
   @Override
   public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
      refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
            owner.formatRefreshTime());
      owner.LoadingData(1);
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
      refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
            owner.formatRefreshTime());
      owner.LoadingData(2);
   }
}
