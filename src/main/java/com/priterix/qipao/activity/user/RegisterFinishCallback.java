/*
 * Handles the account lookup reply during registration in RegisterActivity. A parsed user closes
 * any open MainActivity, shows the code_save message, clears stored data through CyclingUtils and
 * starts a login with the static login name and password. A null user or a failure only dismisses
 * the progress dialog.
 */
package com.priterix.qipao.activity.user;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.activity.MainActivity;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.com.veltatec.android.util.AppManager;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ToastUtil;

class RegisterFinishCallback extends RequestCallBack<String> {
	final
	RegisterActivity activity;

	RegisterFinishCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	public void onFailure(HttpException error, String msg) {
		LogUtil.e(RegisterActivity.TAG + "HttpException", error.getMessage());
		CyclingUtils.isCommonErr(error, activity);
		activity.disMissDialog();
	}

	public void onSuccess(ResponseInfo<String> response) {
		UserDto result = JSON.parseObject(response.result,
				UserDto.class);
		// MainActivity is finished only when the response parses to a user.
		if (result != null) {
			AppManager.getInstance().finishActivity(MainActivity.class);
			ToastUtil.showLongToast(activity.getApplicationContext(),
					R.string.code_save);
			CyclingUtils.clearnData(activity);
			// The progress dialog is not dismissed on this path; the login request started here
			// continues the flow.
			activity.startLoginRequestResult(activity, RegisterActivity.loginName, RegisterActivity.password);
		} else {
			activity.disMissDialog();
		}

	}
}
