/*
 * Messages arrive on the photo screen's handler. Code 501 copies the ADDRESS string from the
 * message bundle into activity.address, which SavePhotoClickListener then uses as share text.
 */
package com.priterix.qipao.activity.baidu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;

/**
 * Handles address lookups and the missing-WeChat share error (605) for the photo screen. Other
 * message codes are ignored.
 */
class SavePhotoHandler extends Handler {
	final SaveMyPhotoActivity activity;

	SavePhotoHandler(SaveMyPhotoActivity savePhotoHandler) {
		this.activity = savePhotoHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 501:
			Bundle bundle2 = msg.getData();
			// If the bundle has no ADDRESS, address becomes null, and sharing falls back to the
			// qipao string.
			activity.address = bundle2.getString("ADDRESS");
			LogUtil.e("SaveMyPhotoActivity", "获取地址" + activity.address);

			break;
		case 605:
			String contentMsg = activity.getResources().getString(R.string.wechat_client_inavailable);
			ToastUtil.showShortToast(activity, contentMsg);
			break;
		}
	}
}
