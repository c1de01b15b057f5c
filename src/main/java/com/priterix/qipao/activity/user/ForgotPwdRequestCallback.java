/*
 * Handles the server's answer to the forgot-password request raised from ForgotPwdVerCodeActivity,
 * and drives that activity's progress dialog and session. onStart shows the dialog. onFailure
 * dismisses it and passes the error to CyclingUtils.isCommonErr. onSuccess shows a success toast,
 * saves the returned credentials and asks the activity to load account info.
 */
package com.priterix.qipao.activity.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.TokenDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

/**
 * On success, stores id, token and expires under the login_success_* keys and login_way "1" (a
 * password login), then loads the account info.
 */
class ForgotPwdRequestCallback extends RequestCallBack<String> {

	/**
	 * Activity whose dialog, context and account loading every callback here uses.
	 */
	final ForgotPwdVerCodeActivity forgotPwdVerCodeActivity;

	ForgotPwdRequestCallback(final ForgotPwdVerCodeActivity forgotPwdVerCodeActivity) {

		super();

		this.forgotPwdVerCodeActivity = forgotPwdVerCodeActivity;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		forgotPwdVerCodeActivity.disMissDialog();
		CyclingUtils.isCommonErr(e, forgotPwdVerCodeActivity);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		Toast.makeText(forgotPwdVerCodeActivity.getApplicationContext(), R.string.change_pwd_success, Toast.LENGTH_SHORT).show();
		LogUtil.e(ForgotPwdVerCodeActivity.TAG, "startForgotPwdReqApi onSuccess ");

		// If parsing yields null, nothing is saved, but account info is still requested below.
		TokenDto dto = JSON.parseObject(responseInfo.result, TokenDto.class);
		if (dto != null) {
			PreferenceHelper.save(forgotPwdVerCodeActivity.getApplicationContext(), "login_success_id", dto.getId());
			PreferenceHelper.save(forgotPwdVerCodeActivity.getApplicationContext(), "login_success_token", dto.getToken());
			PreferenceHelper.save(forgotPwdVerCodeActivity.getApplicationContext(), "login_success_expires", dto.getExpires());
			PreferenceHelper.save(forgotPwdVerCodeActivity.getApplicationContext(), "login_way", "1");

		}

		// Runs whether or not new credentials were saved above.
		forgotPwdVerCodeActivity.myGetAccountInfo(forgotPwdVerCodeActivity.getApplicationContext());


	}

	@Override

	public void onStart() {
		forgotPwdVerCodeActivity.showDialog();

	}

}
