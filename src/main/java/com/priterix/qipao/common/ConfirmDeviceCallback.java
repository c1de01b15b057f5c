package com.priterix.qipao.common;

import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.dto.json.receive.UserConfirmDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Handles the device confirmation reply; the progress dialog is dismissed on both outcomes.
 */
class ConfirmDeviceCallback extends RequestCallBack<String> {
    final DeviceBindDialogHelper owner;

    ConfirmDeviceCallback(DeviceBindDialogHelper helper) {
        owner = helper;
    }

    public void onFailure(HttpException error, String message) {
        owner.disMissDialog();
        ToastUtil.showLongToast(owner.context, "请求失败");
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        owner.disMissDialog();
        // The parsed reply is kept on the owner for later steps.
        owner.userConfirm = JSON.parseObject(responseInfo.result,
                UserConfirmDto.class);
        String code = owner.userConfirm.getReasonCode();
        // Reason code "1" means no user is bound, so the security code is asked for again. Any
        // other code, including an empty one, opens the user confirm dialog.
        if (StringHelper.isNotEmpty(code) && code.equals("1")) {
            owner.showSecurityCodeDialog();
            ToastUtil.showLongToast(owner.context, "此设备没有绑定用户");
        } else {
            owner.showConfirmDialog(owner.context);
        }
    }
}
