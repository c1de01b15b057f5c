package com.priterix.qipao.activity.user;

import android.os.Handler;
import android.os.Message;

import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;

class AlbumHandler extends Handler{

	final MyAlbumDetailActivity activity;

	AlbumHandler(MyAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only message 605 produces the share-success toast; every other code is ignored.
		switch (msg.what) {
			case 605:
				// 分享结果提示
				String toastString = activity.getResources().getString(R.string.section_share_success);
				ToastUtil.showShortToast(activity, toastString);
				break;
			default:
				break;
		}
	}
}
