package com.priterix.qipao.common;

import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.dto.json.receive.UserConfirmDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Reads the rebind state reported by the server and stores the parsed reply on the owner as
 * userConfirm. Only reason code "0" clears the stored rebind flag. Other codes, empty codes and
 * failed requests leave the flag as it is; a failure just shows a toast.
 */
class RebindFlagCallback extends RequestCallBack<String> {
    final DeviceBindDialogHelper owner;

    RebindFlagCallback(DeviceBindDialogHelper helper) {
        owner = helper;
    }

    public void onFailure(HttpException error, String message) {
        ToastUtil.showLongToast(owner.context, "请求失败");
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        owner.userConfirm = JSON.parseObject(responseInfo.result,
                UserConfirmDto.class);
        String code = owner.userConfirm.getReasonCode();
        // The emptiness test runs first, so equals is only reached with a non-empty code.
        if (StringHelper.isNotEmpty(code) && code.equals("0")) {
            PreferenceHelper.save(owner.context, "login_success_rebindFlag", false);
        }
    }
}
