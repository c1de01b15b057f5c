/*
 * Handles the reply to the password change request made from ResetPwdActivity. onStart shows the
 * activity's progress dialog, and both outcomes dismiss it. On success the reply is parsed as a
 * token whose id, token and expiry overwrite the stored login values, and then the activity
 * closes. On failure the shared error handler runs and the message is logged, and the screen stays
 * open.
 */
package com.priterix.qipao.activity.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.TokenDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

class ChangePwdCallback extends RequestCallBack<String> {

	final
	ResetPwdActivity activity;

	ChangePwdCallback(ResetPwdActivity resetPwdActivity) {
		this.activity = resetPwdActivity;
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		activity.disMissDialog();
		CyclingUtils.isCommonErr(e, activity);
		LogUtil.e(activity.TAG, "msg ========== " + msg);
		LogUtil.e(activity.TAG, "changePwdReqApi onFailure ");
	}

	@Override
	public void onStart() {
		activity.showDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		activity.disMissDialog();
		Toast.makeText(activity.getApplicationContext(),
				R.string.update_pwd_suc, Toast.LENGTH_SHORT).show();
		TokenDto tokenDto = JSON.parseObject(response.result,
				TokenDto.class);
		// A null parse result skips the token update, but the activity still finishes below.
		if (tokenDto != null) {
			// 存储返回的token
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_id", tokenDto.getId());
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_token", tokenDto.getToken());
			PreferenceHelper.save(activity.getApplicationContext(),
					"login_success_expires",
					tokenDto.getExpires());
			LogUtil.e(activity.TAG + " 修改密码后Token", "saved");
		}
		activity.finish();
		LogUtil.e(ResetPwdActivity.TAG, "changePwdReqApi onSuccess ");
	}
}
