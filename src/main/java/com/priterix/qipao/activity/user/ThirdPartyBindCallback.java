/*
 * Handles the server's reply to the bind request from
 * ThirdPartyLoginHelper.requestThirdPartyLogin. A success stores the returned id, token and
 * expiry, records whether this is the same user as the last login, and reports retResult(1, 0). A
 * failure with HTTP code 400 shows the server's error message as a toast; other failures are only
 * logged.
 */
package com.priterix.qipao.activity.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.ResponseErrorDto;
import com.priterix.qipao.dto.json.receive.TokenDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

/**
 * @description
 *         <p>
 *         授权码登陆
 *         </p>
 * 
 */
class ThirdPartyBindCallback extends RequestCallBack<String> {

	final ThirdPartyLoginHelper loginHelper;

	ThirdPartyBindCallback(ThirdPartyLoginHelper thirdPartyLoginHelper) {
		this.loginHelper = thirdPartyLoginHelper;
	}

	@Override
	public void onFailure(HttpException exception, String arg1) {
		LogUtil.e(ThirdPartyLoginHelper.TAG + " HttpException", exception.getMessage());
		exception.getResponseInfo();
		// Only a 400 body is parsed as ResponseErrorDto. A null body or malformed JSON leaves red
		// null, and no toast is shown.
		if (exception.getExceptionCode() == 400) {
			ResponseErrorDto red = null;
			String result = (String) exception.getResponseInfo().result;
			if (result != null) {
				try {
					red = JSON.parseObject(result, ResponseErrorDto.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (red != null)
				Toast.makeText(loginHelper.context, red.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		TokenDto tokenDto = JSON.parseObject(responseInfo.result, TokenDto.class);
		if (tokenDto != null) {
			int userId = PreferenceHelper.getInteger(loginHelper.context, "login_success_id");
			// A stored id of 0 counts as no previous login and is treated as the same user. Stored
			// 0 with token id 42 gives true; stored 17 with 42 gives false.
			if ((tokenDto.getId() != userId) && userId != 0) {
				CyclingUtils.saveIsSameUser(loginHelper.context, false);
			} else {
				CyclingUtils.saveIsSameUser(loginHelper.context, true);
			}
			PreferenceHelper.save(loginHelper.context, "login_success_id", tokenDto.getId());
			PreferenceHelper.save(loginHelper.context, "login_success_token", tokenDto.getToken());
			PreferenceHelper.save(loginHelper.context, "login_success_expires", tokenDto.getExpires());
		}
		// The callback runs even when the body parses to null, so success is reported without
		// saving a token.
		loginHelper.resultCallback.retResult(1, 0);
	}

}
