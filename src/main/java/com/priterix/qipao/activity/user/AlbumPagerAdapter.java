/*
 * Supplies ViewPager pages for every entry in the static newSumlist, so the page count changes
 * when that list does. Each page is a new PhotoView that loads its bitmap from the entry's path
 * through BitmapCache. A tap listener is attached that shows or hides the title bar. The view is
 * returned as the page key, which is why isViewFromObject compares by identity and destroyItem
 * casts the key back to a View.
 */
package com.priterix.qipao.activity.user;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.veltatec.android.util.BitmapCache;
import cn.com.veltatec.android.util.StringHelper;

	class AlbumPagerAdapter extends PagerAdapter {

		final MyAlbumDetailActivity activity;

		AlbumPagerAdapter(MyAlbumDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return MyAlbumDetailActivity.newSumlist.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// 构建viewpager显示的view项的PhotoView对象
			uk.co.senab.photoview.PhotoView photoView = new uk.co.senab.photoview.PhotoView(container.getContext());
			// Taps on any page go to AlbumPhotoTapListener, which toggles the activity's title
			// bar.
			photoView.setOnPhotoTapListener(new AlbumPhotoTapListener(this));
			String path = StringHelper.valueOf(MyAlbumDetailActivity.newSumlist.get(position).getPath());
			Bitmap bitmap = BitmapCache.getimage(path);
			// If the bitmap cannot be loaded, the page is still added but stays blank, so page
			// positions keep matching list indices.
			if (bitmap != null)
				photoView.setImageBitmap(bitmap);
			// 将PhotoView加入viewpager中
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
