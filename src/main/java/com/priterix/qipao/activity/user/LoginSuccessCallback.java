/*
 * Handles a reply for ForgotPwdVerCodeActivity that carries the user's account. On success the
 * JSON is parsed as a user, and its phone, names, email, sex, age and id are saved to preferences
 * and read back for logging. MainActivity then opens and this screen closes. On failure the shared
 * error handler runs and the progress dialog is dismissed, so the user stays on the verification
 * screen.
 */
package com.priterix.qipao.activity.user;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

class LoginSuccessCallback extends RequestCallBack<String> {
	final ForgotPwdVerCodeActivity activity;


	LoginSuccessCallback(ForgotPwdVerCodeActivity forgotPwdVerCodeActivity) {
		this.activity = forgotPwdVerCodeActivity;
	}

	public void onFailure(HttpException error, String msg) {
		LogUtil.e(activity.TAG + " HttpException",
				error.getMessage(), error);
		CyclingUtils.isCommonErr(error, activity);
		activity.disMissDialog();
	}

	public void onSuccess(ResponseInfo<String> response) {
		// The dialog is dismissed before parsing, so it is gone even when the reply parses to null
		// and navigation is skipped.
		activity.disMissDialog();
		UserDto result = JSON.parseObject(response.result,
				UserDto.class);
		// A null user leaves the activity open with no message, so the user stays on this screen.
		if (result != null) {
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_phone", result.getPhone());
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_LOGINNAME", result.getLoginName());
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_showname", result.getShowName());
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_name", result.getName());
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_email", result.getEmail());
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_sex", result.getSex());
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_age", result.getAge());
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_id", result.getId());
			// These logs read each value back from preferences rather than from the parsed user,
			// so they show what was actually stored.
			LogUtil.d(ForgotPwdVerCodeActivity.TAG, " 登陆成功后取得账户信息 phone"
					+ PreferenceHelper.getString(activity.getApplicationContext(),
							"login_success_LOGINNAME"));
			LogUtil.d(ForgotPwdVerCodeActivity.TAG, " 登陆成功后取得账户信息 showname"
					+ PreferenceHelper.getString(activity.getApplicationContext(),
							"login_success_showname"));
			LogUtil.d(ForgotPwdVerCodeActivity.TAG, " 登陆成功后取得账户信息 name"
					+ PreferenceHelper.getString(activity.getApplicationContext(),
							"login_success_name"));
			LogUtil.d(ForgotPwdVerCodeActivity.TAG, " 登陆成功后取得账户信息 email"
					+ PreferenceHelper.getString(activity.getApplicationContext(),
							"login_success_email"));
			LogUtil.d(ForgotPwdVerCodeActivity.TAG, " 登陆成功后取得账户信息 sex"
					+ PreferenceHelper.getString(activity.getApplicationContext(),
							"login_success_sex"));
			// Age and id are read with getInteger, unlike the string fields logged above.
			Integer integer = PreferenceHelper.getInteger(
					activity.getApplicationContext(), "login_success_age");
			Integer id = PreferenceHelper.getInteger(
					activity.getApplicationContext(), "login_success_id");
			LogUtil.d(ForgotPwdVerCodeActivity.TAG, " 登陆成功后取得账户信息 age"
					+ integer.toString());
			LogUtil.d(ForgotPwdVerCodeActivity.TAG, " 登陆成功后取得账户信息 id"
					+ id.toString());

			// MainActivity is started first, and then this screen is finished so that going back
			// does not return to it.
			activity.startActivity(new Intent(
					activity.getApplicationContext(), MainActivity.class));
			activity.finish();

		}

	}
}
