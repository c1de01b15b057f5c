/*
 * Turns ShareSDK authorization callbacks into Messages on ThirdPartyLoginHelper's handler. Status
 * messages carry the outcome in arg1 (1 complete, 2 error, 3 cancel, 100 WeChat client missing),
 * the action code in arg2 and the platform in obj. A completed authorization also sends a second
 * message with the result map as JSON.
 */
package com.priterix.qipao.activity.user;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

import cn.com.veltatec.android.util.LogUtil;

/**
 * @description
 *         <p>
 *         回调监听
 *         </p>
 * 
 */
class PlatformAuthListener implements PlatformActionListener {

	final ThirdPartyLoginHelper loginHelper;

	PlatformAuthListener(ThirdPartyLoginHelper loginHelper) {
		this.loginHelper = loginHelper;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		loginHelper.handler.sendMessage(msg);

	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		loginHelper.handler.sendMessage(msg);
		Message msg2 = new Message();
		// Status messages keep what at 0 and are treated as status reports; only this second
		// message, with what 1, leads to the bind request.
		msg2.what = 1;
		// 获取登陆数据
		String temp = ThirdPartyLoginHelper.fromHashMap(res);
		LogUtil.e(ThirdPartyLoginHelper.TAG, " 第三方返回json" + temp);

		msg2.obj = temp;
		loginHelper.handler.sendMessage(msg2);

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// 操作失败的处理代码
		Message msg = new Message();
		if (t instanceof WechatClientNotExistException) {
			msg.arg1 = 100;
		} else {
			msg.arg1 = 2;
		}
		msg.arg2 = action;
		msg.obj = platform;
		loginHelper.handler.sendMessage(msg);

	}

}
