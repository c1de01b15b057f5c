/*
 * Fetches the account after registration for RegisterActivity. The reply is parsed and saved as
 * user info, and then the head portrait is requested with HeadPortraitCallback, which completes
 * navigation. On a failure that isCommonErr does not flag, an empty user is saved with the false
 * flag before the dialog closes.
 */
package com.priterix.qipao.activity.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.com.veltatec.android.util.LogUtil;

class UserInfoCallback extends RequestCallBack<String> {
	final
	RegisterActivity activity;
	final
	Context context;

	UserInfoCallback(RegisterActivity registerActivity,
			Context applicationContext) {
		this.activity = registerActivity;
		this.context = applicationContext;
	}

	public void onFailure(HttpException error, String msg) {
		LogUtil.e(RegisterActivity.TAG + " HttpException", error.getMessage(),
				error);
		if (CyclingUtils.isCommonErr(error, activity)) {
			activity.disMissDialog();
		} else {
			UserDto dto = new UserDto();
			CyclingUtils.saveUserInfo(context, dto, false);
			activity.disMissDialog();
		}
	}

	public void onSuccess(ResponseInfo<String> response) {
		UserDto result = JSON.parseObject(response.result,
				UserDto.class);
		CyclingUtils.saveUserInfo(context, result, true);
		// The progress dialog stays up here; HeadPortraitCallback dismisses it through this
		// callback's activity.
		CyclingUtils.getHeadPortrait2(context,
				result.getHeadPortrait(), new HeadPortraitCallback(this));
	}
}
