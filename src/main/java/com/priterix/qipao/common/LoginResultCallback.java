/*
 * Handles a login reply and reports the outcome through TwoIntResultCallback. It reports (1, 0)
 * when a token was parsed and saved, and (0, 0) when the request failed or the reply parsed to
 * null. Unlike LoginCallback, it leaves the other stored preferences in place, overwriting only
 * id, token, expiry and user name, and it starts no account info fetch.
 */
package com.priterix.qipao.common;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.dto.json.receive.TokenDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class LoginResultCallback extends RequestCallBack<String> {
    final ProgressDialog progressDialog;
    final Context context;
    final String userName;
    final TwoIntResultCallback callback;
    
    LoginResultCallback(ProgressDialog progressDialog, Context context,
                        String userName, TwoIntResultCallback callback) {
        this.progressDialog=progressDialog;
        this.context=context;
        this.userName=userName;
        this.callback=callback;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        LogUtil.e(CyclingUtils.logTag + " HttpException", error.getMessage(), error);
        // The caller is told of the failure before the error display and before the dialog is
        // dismissed.
        callback.retResult(0,0);
        CyclingUtils.showResponseError(context, error);
        if(progressDialog != null ){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        progressDialog.dismiss();
        // 解析服务器返回的值
        TokenDto token = JSON.parseObject(responseInfo.result,
                TokenDto.class);
        if (token != null) {
            // 保存全局的token信息
            PreferenceHelper.save(context, "login_success_id",
                    token.getId());
            PreferenceHelper.save(context, "login_success_token",
                    token.getToken());
            PreferenceHelper.save(context, "login_success_expires",
                    token.getExpires());
            PreferenceHelper.save(context, "user_name", userName);
            LogUtil.e(CyclingUtils.logTag, " 共通登录成功");
            // Success is reported only after all four values are saved, so the caller can read
            // them from preferences straight away.
            callback.retResult(1,0);
        }else{
            callback.retResult(0,0);
        }
    }
}
