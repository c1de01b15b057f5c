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
		// Only message 605 (no WeChat client) produces a toast; every other code is ignored.
		switch (msg.what) {
			case 605:
				// 分享结果提示
				String toastString = activity.getResources().getString(R.string.wechat_client_inavailable);
				ToastUtil.showShortToast(activity, toastString);
				break;
			default:
				break;
		}
	}
}
