/*
 * Processes the messages that PlatformAuthListener posts. A what-1 message with a payload reads
 * the authorized platform's id and token, refreshes the device info and sends the bind request.
 * Every other message is a status report: code 100 shows a toast about the missing WeChat client,
 * and every report then calls the result callback.
 */
package com.priterix.qipao.activity.user;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;

import com.priterix.qipao.R;

import cn.com.veltatec.android.util.ToastUtil;

/**
 * @description
 *         <p>
 * 平台回调响应
 * </p>
 * 
 */
class PlatformMessageHandler implements Handler.Callback {

	final ThirdPartyLoginHelper loginHelper;

	PlatformMessageHandler(ThirdPartyLoginHelper loginHelper) {
		this.loginHelper = loginHelper;
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 1: {
			// 成功
			if (msg.obj == null) {
				// A what-1 message without the serialised result stops here, with no request and
				// no callback.
				return false;
			}
			Platform p = loginHelper.getPlatform(loginHelper.platformName);
			loginHelper.handleAuthResult(p);
			loginHelper.initDeviceInfo();
			// 授权成功后发送绑定登陆请求
			loginHelper.requestThirdPartyLogin(loginHelper.userId, loginHelper.loginType);

		}
			break;
		default: {
			Platform plat = (Platform) msg.obj;
			String actionName = ThirdPartyLoginHelper.actionToString(msg.arg2);
			switch (msg.arg1) {
			case 1: {

				String text = plat.getName() + " completed at " + actionName;
			}
				break;
			case 2: {
				String text = plat.getName() + " caught error at " + actionName;
			}
				break;
			case 3: {

				String text = plat.getName() + " canceled at " + actionName;
			}
				break;
			case 100: {
				String text = loginHelper.context.getResources().getString(R.string.wechat_client_inavailable);// 判断微信客户端没有发现提示消息
				ToastUtil.showShortToast(loginHelper.context, text);
			}
				break;
			}

			// Every status report ends in retResult(0, 1). This includes the arg1 = 1 report that
			// goes with a completed authorization, and it arrives before the bind request's own
			// result.
			loginHelper.resultCallback.retResult(0, 1);

		}
			break;
		}
		return false;
	}
}
