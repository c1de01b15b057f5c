/*
 * Handles the reply to the user-info request made after a third-party login. A success parses the
 * body into a UserDto and stores it. A failure uses the "is_same_user" preference and
 * CyclingUtils.isCommonErr to decide whether to leave the stored info alone, or to overwrite it
 * with an empty UserDto and close the login activity. Each path dismisses the progress dialog when
 * one was given.
 */
package com.priterix.qipao.activity.user;

import android.app.ProgressDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.com.veltatec.android.util.PreferenceHelper;

/**
 * @description
 *         <p>
 *         获取用户信息请求的回调
 *         </p>
 * 
 */
class AccountInfoCallback extends RequestCallBack<String> {

	final ThirdPartyLoginActivity activity;
	final ProgressDialog dialog;
	final Context context;

	AccountInfoCallback(ThirdPartyLoginActivity thirdPartyLoginActivity, Context context, ProgressDialog dialog) {
		this.activity = thirdPartyLoginActivity;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onFailure(HttpException exception, String arg1) {

		// When the login matched the previous account, a failed fetch leaves the stored user info
		// untouched and only closes the dialog.
		boolean isSameUser = PreferenceHelper.getBoolean(context, "is_same_user");
		if (isSameUser) {
			if (dialog != null) {
				dialog.dismiss();
			}
		} else {
			// Errors that isCommonErr recognises only close the dialog; any other failure falls
			// through and clears the stored user.
			if (CyclingUtils.isCommonErr(exception, context)) {
				if (dialog != null) {
					dialog.dismiss();
				}
			} else {
				// 获取用户信息访问失败 清空用户信息
				UserDto userDto = new UserDto();
				CyclingUtils.saveUserInfo(context, userDto, false);
				if (dialog != null) {
					dialog.dismiss();
				}
				activity.finish();
			}
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		UserDto userDto = JSON.parseObject(responseInfo.result, UserDto.class);
		CyclingUtils.saveUserInfo(context, userDto, false);
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
