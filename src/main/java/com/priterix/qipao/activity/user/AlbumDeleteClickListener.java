/*
 * Deletes the photo on the currently selected page of the shared album list. The database row is
 * removed first, and the image file is deleted only if that succeeds. On success the listener
 * toasts, returns RESULT_OK and finishes the activity. On a DbException it shows an error toast
 * and the activity stays open.
 */
package com.priterix.qipao.activity.user;

import android.app.Activity;
import android.view.View;

import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.lidroid.xutils.exception.DbException;

class AlbumDeleteClickListener implements View.OnClickListener{

	final MyAlbumDetailActivity activity;

	AlbumDeleteClickListener(MyAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			activity.dbUtils.delete(MyAlbumDetailActivity.newSumlist.get(activity.currentItem));
			StorageUtils.deleteFile(MyAlbumDetailActivity.newSumlist.get(activity.currentItem).getPath());
			ToastUtil.showShortToast(activity, R.string.toast_delphoto_ok);
			// RESULT_OK lets the launching activity know that an entry was removed from the album.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} catch (DbException e) {
			e.printStackTrace();
			ToastUtil.showShortToast(activity, R.string.toast_delphoto_err);
		}
	}
}
