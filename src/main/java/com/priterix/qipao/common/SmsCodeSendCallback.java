/*
 * Handles the reply to sending an SMS verification code from a screen with a progress dialog and a
 * send button. Both outcomes dismiss the dialog first. Success shows a confirm dialog and starts a
 * countdown on the button. On failure, the server's message is shown in a confirm dialog when the
 * error body parses as a ResponseErrorDto; otherwise the failure is only logged.
 */
package com.priterix.qipao.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Button;

import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.ui.SmsCountDownTimer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.priterix.qipao.R;
import com.priterix.qipao.dto.json.receive.ResponseErrorDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class SmsCodeSendCallback extends RequestCallBack<String>{
    final ProgressDialog progressDialog;
    final Context context;
    final Button button;

    SmsCodeSendCallback(ProgressDialog progressDialog, Context context,
                        Button button) {
        this.progressDialog=progressDialog;
        this.context=context;
        this.button=button;
    }

    @Override
    public void onFailure(com.lidroid.xutils.exception.HttpException error,
            String message) {
        LogUtil.e(CyclingUtils.logTag, "发送验证码失败");
        // Dismissed before parsing and before any error dialog is shown.
        progressDialog.dismiss();
        ResponseErrorDto errorDto = null;
        // Without response info there is no body to parse, so msg stays null and no dialog
        // appears.
        String msg = error.getResponseInfo() == null ? null : (String)error.getResponseInfo().result;
        if(msg != null){
            // A body that is not valid JSON is caught and treated like a missing body.
            try {
                errorDto = JSON.parseObject(msg, ResponseErrorDto.class);
            } catch (JSONException e) {
                errorDto = null;
            }
        }
        if(errorDto != null){
            DialogUtils.showConfirmDialogConfirm(context, context.getString(R.string.send_info), errorDto.getMessage(),
                    new SmsErrorDialogListener(this));
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        progressDialog.dismiss();
        // 显示成功信息
        DialogUtils.showConfirmDialogConfirm(
                context,
                context.getString(R.string.send_info),
                context.getString(R.string.send_success),
                new SmsSuccessDialogListener(this));
        // 60000 ms in total with a 1000 ms step gives a 60-second countdown that ticks 60 times.
        SmsCountDownTimer timer = new SmsCountDownTimer(
                button, 60000, 1000);
        timer.start();
    }

    @Override
    public void onStart() {
    }

}
