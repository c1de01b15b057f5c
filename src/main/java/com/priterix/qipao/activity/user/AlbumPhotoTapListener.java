package com.priterix.qipao.activity.user;

import android.view.View;

/**
 * Shows or hides the activity's title bar on each photo tap. isShown is false whenever the bar or
 * any of its ancestors is hidden, and in that case the tap makes the bar visible.
 */
class AlbumPhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

	final AlbumPagerAdapter pagerAdapter;

	AlbumPhotoTapListener(AlbumPagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		if (pagerAdapter.activity.tvTitleBarLayout.isShown())
			pagerAdapter.activity.tvTitleBarLayout.setVisibility(View.GONE);
		else
			pagerAdapter.activity.tvTitleBarLayout.setVisibility(View.VISIBLE);
	}
}
