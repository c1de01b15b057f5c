/*
 * Asks the server whether an account exists and reports the answer as a pair of ints through
 * TwoIntResultCallback. Both outcomes dismiss the progress dialog first. A failed request reports
 * (-1, 0). A reply whose parsed user has no id reports (0, 0), and a reply with an id reports (1,
 * id).
 */
package com.priterix.qipao.common;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class AccountExistCallback extends RequestCallBack<String> {
    final ProgressDialog progressDialog;
    final Context context;
    final TwoIntResultCallback callback;

    AccountExistCallback(ProgressDialog progressDialog, Context context,
                         TwoIntResultCallback callback) {
        this.progressDialog=progressDialog;
        this.context=context;
        this.callback=callback;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        progressDialog.dismiss();
        // The failure is reported before the common error handling runs, so the caller hears of it
        // whatever that handling shows.
        callback.retResult(-1,0);
        CyclingUtils.isCommonErr(error,context);
        LogUtil.e(CyclingUtils.logTag + " msg", message);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        progressDialog.dismiss();
        LogUtil.v(CyclingUtils.logTag,
                " 验证账号是否存在结果： "
                        + PreferenceHelper.getString(context, "check_result_phone_num_exist"));
        LogUtil.d(CyclingUtils.logTag, " 验证返回的结果： " + responseInfo.result);

        UserDto user = JSON.parseObject(responseInfo.result,
                UserDto.class);
        // A null id means no such account, giving (0, 0); a parsed id of 42 gives (1, 42).
        if(user.getId() == null){
            callback.retResult(0,0);
        }else{
            callback.retResult(1,user.getId());
        }
    }
}
