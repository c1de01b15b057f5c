/*
 * Receives the outcome of preparing the share image and closes the record detail popup and share
 * dialog first. With result 1 it maps the originally clicked button id to a share platform name on
 * the activity and calls CyclingUtils.showShare with the default message and the saved image path;
 * any other result shows a snapshot-share error toast.
 */
package com.priterix.qipao.activity.baidu;

import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.ShareListener;
import com.priterix.qipao.common.TwoIntResultCallback;

class ShareResultCallback implements TwoIntResultCallback{

	final ShareClickListener shareClickListener;
	final int buttonId;
	
	ShareResultCallback(ShareClickListener shareClickListener, int buttonId) {
		this.shareClickListener = shareClickListener;
		this.buttonId = buttonId;
	}

	@Override
	public void retResult(int result, int ret1) {
		// Both dismissals run before the result check, so the popup and dialog close on success
		// and failure alike.
		shareClickListener.activity.recordDetailPopUp.dismiss();
		shareClickListener.activity.shareDialog.dismiss();
		if (result == 1) {
			// The five ids map in order to Wechat, WechatMoments, QQ, QZone and SinaWeibo; an
			// unmatched id leaves platName as it was, and showShare is still called with it.
			switch (buttonId) {
			case R.id.popup_roadbook_activity_map_normal:
				shareClickListener.activity.platName = Wechat.NAME;
				break;
			case R.id.popup_roadbook_activity_map_satellite:
				shareClickListener.activity.platName = WechatMoments.NAME;
				break;
			case R.id.popup_roadbook_activity_map_heatmap:
				shareClickListener.activity.platName = QQ.NAME;
				break;
			case R.id.popup_roadbook_activity_map_traffic:
				shareClickListener.activity.platName = QZone.NAME;
				break;
			case R.id.popup_roadbook_activity_road_info:
				shareClickListener.activity.platName = SinaWeibo.NAME;
				break;
			default:
				break;
			}
			final String shareText = shareClickListener.activity.getString(R.string.share_msg_default);
			// The new ShareListener is given the share dialog and null as its second argument.
			final ShareListener shareListener = new ShareListener(shareClickListener.activity.shareDialog, null);
			CyclingUtils.showShare(shareClickListener.activity.platName, shareClickListener.activity, shareText,
					shareClickListener.activity.shareFilePath, shareListener);
		} else {
			Toast.makeText(shareClickListener.activity.getApplicationContext(), R.string.snapshot_share_error, Toast.LENGTH_SHORT).show();
		}
	}

}
