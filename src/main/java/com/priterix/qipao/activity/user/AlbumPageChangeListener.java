package com.priterix.qipao.activity.user;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.R;

class AlbumPageChangeListener implements ViewPager.OnPageChangeListener{

	final MyAlbumDetailActivity activity;

	AlbumPageChangeListener(MyAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps currentItem and shareFilePath in step with the visible page (delete and share read them). Pages
	 * whose formatted date equals that of nowDate show the "today" string instead of the date.
	 */
	@Override
	public void onPageSelected(int position) {
		// position为当前页面位置
		activity.currentItem = position;
		activity.shareFilePath = StringHelper.valueOf(MyAlbumDetailActivity.newSumlist.get(position).getPath());
		if (activity.sf.format(MyAlbumDetailActivity.newSumlist.get(position).getCreateDate()).equals(activity.sf.format(activity.nowDate)))
			activity.tvTitle.setText(activity.getString(R.string.today));
		else
			activity.tvTitle.setText(activity.sf.format(MyAlbumDetailActivity.newSumlist.get(position).getCreateDate()));
		activity.picInfo = MyAlbumDetailActivity.newSumlist.get(position).getAddress();
		// An empty address hides the location row; otherwise the row is shown with this page's
		// address.
		if (StringHelper.isEmpty(activity.picInfo))
			activity.showLoctionText.setVisibility(View.GONE);
		else {
			activity.showLoctionText.setVisibility(View.VISIBLE);
			activity.tvCyclingContent.setText(activity.picInfo);
		}
	}
}
