/*
 * One click listener serves every button on the photo screen and picks its action from the view
 * id: back, open share menu, delete photo, save photo, and five share targets. Each share button
 * records the platform name on the activity and closes the share popup. It then passes that name,
 * a text and the photo to CyclingUtils.showShare, with a ShareListener that reports back through
 * the activity's handler.
 */
package com.priterix.qipao.activity.baidu;

import android.view.View;

import cn.com.veltatec.android.util.StorageUtils;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.ShareListener;

class SavePhotoClickListener implements View.OnClickListener {

	final SaveMyPhotoActivity activity;

	SavePhotoClickListener(SaveMyPhotoActivity savePhotoActivity) {
		this.activity = savePhotoActivity;
	}

	@Override
	public void onClick(View v) {
		// The share text falls back to the qipao string until an address is known;
		// SavePhotoHandler fills activity.address when it receives message 501.
		String address = null;
		if (activity.address == null) {
			address = activity.getString(R.string.qipao);
		} else {
			address = activity.address;
		}
		switch (v.getId()) {
		case R.id.iv_actionbar_back:
			activity.finish();
			break;

		case R.id.add_share_btn:
			activity.showSharePopupWindow(activity.tvTitleBarMore);
			break;

		// Delete removes the photo file at photoUri and then closes the screen.
		case R.id.bt_delete_dailog_photo:
			StorageUtils.deleteFile(activity.photoUri);
			activity.finish();

			break;
		case R.id.bt_save_dailog_photo:
			activity.SavaMyPhoto();
			break;

		// The five share cases differ only in the platform NAME constant they store and pass on.
		case R.id.btn_share_wechat:
			activity.platName = Wechat.NAME;
			activity.popWindow2.dismiss();
			ShareListener shareListener = new ShareListener(null, activity.mHandler);
			CyclingUtils.showShare(activity.platName, activity, address, activity.photoUri, shareListener);

			break;

		case R.id.btn_share_wechatmoments:
			activity.platName = WechatMoments.NAME;
			activity.popWindow2.dismiss();
			ShareListener shareListener1 = new ShareListener(null, activity.mHandler);
			CyclingUtils.showShare(activity.platName, activity, address, activity.photoUri, shareListener1);
			break;

		case R.id.btn_share_qq:
			activity.platName = QQ.NAME;
			activity.popWindow2.dismiss();
			ShareListener shareListener2 = new ShareListener(null, activity.mHandler);
			CyclingUtils.showShare(activity.platName, activity, address, activity.photoUri, shareListener2);
			break;
		case R.id.btn_share_qzone:
			activity.platName = QZone.NAME;
			activity.popWindow2.dismiss();
			ShareListener shareListener3 = new ShareListener(null, activity.mHandler);
			CyclingUtils.showShare(activity.platName, activity, address, activity.photoUri, shareListener3);
			break;
		case R.id.btn_share_sina:
			activity.platName = SinaWeibo.NAME;
			activity.popWindow2.dismiss();
			ShareListener shareListener4 = new ShareListener(null, activity.mHandler);
			CyclingUtils.showShare(activity.platName, activity, address, activity.photoUri, shareListener4);
			break;
		}
	}
}
