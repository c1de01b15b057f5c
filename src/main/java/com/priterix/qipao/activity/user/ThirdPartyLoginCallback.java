/*
 * Handles the reply to ThirdPartyLoginActivity's third-party login request. A success shows a
 * toast and stores the returned id, token, expiry and rebind flag. It deletes the cached head
 * portrait when the account differs from the last one, then requests the account info with the
 * activity's dialog. A failure closes the activity and shows a message chosen by HTTP status.
 */
package com.priterix.qipao.activity.user;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.priterix.qipao.dto.json.receive.ResponseErrorDto;
import com.priterix.qipao.dto.json.receive.TokenDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.ToastUtil;

/**
 * @description
 *         <p>
 *         请求回调
 *         </p>
 * 
 */
class ThirdPartyLoginCallback extends RequestCallBack<String> {

	final ThirdPartyLoginActivity activity;

	ThirdPartyLoginCallback(ThirdPartyLoginActivity thirdPartyLoginActivity) {
		this.activity = thirdPartyLoginActivity;
	}

	@Override
	public void onFailure(HttpException exception, String arg1) {
		LogUtil.e(ThirdPartyLoginActivity.TAG + " HttpException", exception.getMessage());
		exception.getResponseInfo();
		// 失败返回activity
		activity.finish();
		// A 401 and any code other than 400 show fixed text. A 400 shows the message parsed from
		// the body, or nothing when the body is null or not valid JSON.
		if (exception.getExceptionCode() == 401) {
			ToastUtil.showLongToast(activity.getApplicationContext(), "登陆失败 第三方关联");
			activity.finish();

		} else if (exception.getExceptionCode() == 400) {
			ResponseErrorDto red = null;
			String result = (String) exception.getResponseInfo().result;
			if (result != null) {
				try {
					red = JSON.parseObject(result, ResponseErrorDto.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (red != null) {
				Toast.makeText(activity, red.getMessage(), Toast.LENGTH_SHORT).show();
			}

		} else {
			ToastUtil.showLongToast(activity.getApplicationContext(), "登陆失败，第三方无法关联");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// 显示登陆成功
		ToastUtil.showShortToast(activity.getApplicationContext(), "第三方登陆成功");
		TokenDto tokenDto = JSON.parseObject(responseInfo.result, TokenDto.class);
		if (tokenDto != null) {
			int userId = PreferenceHelper.getInteger(activity, "login_success_id");
			// 判断是否为不同用户登陆
			if (tokenDto.getId() != userId) {
				StorageUtils.delFile(activity, "headPortrait_bike.png");
			}
			PreferenceHelper.save(activity, "login_success_id", tokenDto.getId());
			PreferenceHelper.save(activity, "login_success_token", tokenDto.getToken());
			PreferenceHelper.save(activity, "login_success_expires", tokenDto.getExpires());
			PreferenceHelper.save(activity, "login_success_rebindFlag", tokenDto.isRebindFlag());
		}
		// 成功后 请求用户信息并设置显示
		activity.startGetAccountInfo(activity, activity.dialog);

	}

}
