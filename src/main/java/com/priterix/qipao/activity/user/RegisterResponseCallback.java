/*
 * Handles the registration reply in RegisterActivity. A token reply resets the stored preferences
 * while keeping the register way and security code, saves the new id, token and expiry, and then
 * asks the activity to fetch the account info. On failure the shared error handler runs and the
 * dialog is dismissed.
 */
package com.priterix.qipao.activity.user;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.TokenDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import cn.com.veltatec.android.util.PreferenceHelper;

class RegisterResponseCallback extends RequestCallBack<String> {

	final
	RegisterActivity activity;

	RegisterResponseCallback(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	public void onFailure(HttpException error, String msg) {
		CyclingUtils.isCommonErr(error, activity);
		activity.disMissDialog();
	}

	public void onSuccess(ResponseInfo<String> response) {
		// register_way is set to 1 before parsing, so it is stored even when the reply parses to
		// null.
		PreferenceHelper.save(activity.getApplicationContext(),
				"register_way", "1");
		TokenDto result = JSON.parseObject(response.result,
				TokenDto.class);
		if (result != null) {
			// 先备份注册的方式
			String registerWay = PreferenceHelper.getString(
					activity.getApplicationContext(),
					"register_way");
			Integer code = CyclingUtils.getSecurityCode(activity.getApplicationContext());

			// The register way and security code are read before removeFile and written back
			// below. login_way and is_first_instant are set fresh, so this order of steps must
			// hold.
			PreferenceHelper.removeFile(activity.getApplicationContext());
			PreferenceHelper
					.save(activity.getApplicationContext(),
                            "login_way", "1");
			PreferenceHelper
					.save(activity.getApplicationContext(),
                            "is_first_instant", true);
			// 再恢复注册的方式
			PreferenceHelper.save(activity.getApplicationContext(),
					"register_way", registerWay);
			CyclingUtils.saveCodeInteger(activity.getApplicationContext(),
					code);
			PreferenceHelper
					.save(activity.getApplicationContext(),
                            "login_success_id",
							result.getId());
			PreferenceHelper.save(
					activity.getApplicationContext(), "login_success_token",
					result.getToken());
			PreferenceHelper.save(activity.getApplicationContext(),
                    "login_success_expires", result.getExpires());
            activity.myGetAccountInfo(activity.getApplicationContext());
		}
	}
}
