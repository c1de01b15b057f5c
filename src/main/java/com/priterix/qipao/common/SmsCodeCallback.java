/*
 * Reports the result of sending an SMS verification code. Success shows a short toast; failure
 * goes to the common error handling and is logged. No progress dialog or countdown is involved.
 */
package com.priterix.qipao.common;

import android.content.Context;
import android.widget.Toast;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class SmsCodeCallback extends RequestCallBack<String> {
    final Context context;

    SmsCodeCallback(Context context) {
        this.context=context;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        // 显示失败信息
        CyclingUtils.isCommonErr(httpexception,
                context);
        LogUtil.e(CyclingUtils.logTag, "发送验证码失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // 显示成功信息
        Toast.makeText(context,
                R.string.send_success, Toast.LENGTH_SHORT).show();
    }

    /**
     * Overridden to do nothing when the request begins.
     */
    @Override
    public void onStart() {
    }
}
