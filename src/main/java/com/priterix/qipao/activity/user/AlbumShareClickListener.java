/*
 * Shares the current photo on the platform whose button was tapped in the second popup. Each tap
 * records a photo-share module use, closes the popup, and sets the activity's platName from the
 * button id. It then passes the text, shareFilePath and a ShareListener bound to the activity's
 * handler to CyclingUtils.showShare. shareFilePath and picInfo come from the page-change listener,
 * so they describe the page most recently selected.
 */
package com.priterix.qipao.activity.user;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.ShareListener;

class AlbumShareClickListener implements View.OnClickListener{

	final MyAlbumDetailActivity activity;

	AlbumShareClickListener(MyAlbumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ModuleUseDao.save(activity, ModuleType.fenxiangzhaopian);
		activity.popWindow2.dismiss();
		switch (v.getId()) {
			case R.id.ib_frag_pop_window_wechat:
				activity.platName = Wechat.NAME;
				break;
			case R.id.ib_frag_pop_window_wechatmoments:
				activity.platName = WechatMoments.NAME;
				break;
			case R.id.ib_frag_pop_window_tenc:
				activity.platName = QQ.NAME;
				break;
			case R.id.ib_frag_pop_window_qzone:
				activity.platName = QZone.NAME;
				break;
			case R.id.ib_frag_pop_window_sina:
				activity.platName = SinaWeibo.NAME;
				break;
			// An unknown button id leaves platName holding whatever platform the previous share
			// chose.
			default:
				break;
		}
		String shareText;
		// The default share text is used only when picInfo is null; a non-null empty address is
		// shared as-is.
		if (activity.picInfo == null)
			shareText = activity.getString(R.string.shareText);
		else
			shareText = activity.picInfo;
		ShareListener shareListener = new ShareListener(null, activity.handler);
		CyclingUtils.showShare(activity.platName, activity, shareText, activity.shareFilePath, shareListener);
	}
}
