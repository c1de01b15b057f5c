/*
 * Handles the response to the request that links a third-party account in
 * ThirdPartyAssociateActivity. A success records the login way, stores the returned user info,
 * then opens ThirdPartyLoginActivity with the platform name and finishes the current screen. A
 * failure is logged. Errors that CyclingUtils.isCommonErr does not handle also clear the stored
 * user info and show a long toast.
 */
package com.priterix.qipao.activity.user;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.ToastUtil;

/**
 * @description
 *         <p>
 *         第三方关联请求的回调
 *         </p>
 * 
 */
class ThirdPartyAssociateCallback extends RequestCallBack<String> {

	final ThirdPartyAssociateActivity activity;

	ThirdPartyAssociateCallback(ThirdPartyAssociateActivity thirdPartyAssociateActivity) {
		this.activity = thirdPartyAssociateActivity;
	}

	@Override
	public void onFailure(HttpException exception, String arg1) {
		LogUtil.e(ThirdPartyAssociateActivity.TAG + "HttpException", exception.getMessage());
		exception.getResponseInfo();
		// For errors that isCommonErr recognises, nothing more happens here; only other errors
		// overwrite the stored user with an empty UserDto.
		if (!CyclingUtils.isCommonErr(exception, activity)) {
			UserDto userDto = new UserDto();
			CyclingUtils.saveUserInfo(activity, userDto, false);
			ToastUtil.showLongToast(activity.getApplicationContext(), "第三方注册失败");
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// activity.type must not be null. It maps to the stored login_way as "WEIBO"→"4", "QQ"→"3",
		// "WEIXIN"→"2", and anything else to "". Each line overrides only on its own match.
		String backLType = activity.type.equals("WEIBO") ? "4" : "";
		backLType = activity.type.equals("QQ") ? "3" : backLType;
		backLType = activity.type.equals("WEIXIN") ? "2" : backLType;
		PreferenceHelper.save(activity, "login_way", backLType);
		// The login way is saved before the user info, so it is stored even if parsing the body
		// fails.
		UserDto userDto = JSON.parseObject(responseInfo.result, UserDto.class);
		CyclingUtils.saveUserInfo(activity, userDto, false);
		// The next screen gets the result of getPlatname under the extra "thirdpartyplatname". It
		// is started before finish() so the user lands there.
		activity.targetIntent = new Intent(activity, ThirdPartyLoginActivity.class);
		String platForm = activity.getPlatname(activity.type);
		activity.targetIntent.putExtra("thirdpartyplatname", platForm);
		activity.startActivity(activity.targetIntent);
		activity.finish();
	}

}
