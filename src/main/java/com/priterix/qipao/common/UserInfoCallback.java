/*
 * Handles the reply to fetching account info. Success shows a toast, saves the parsed user and
 * dismisses the optional progress dialog. Every failure branch also dismisses the dialog. Only a
 * different user whose error is not reported as common gets an empty UserDto saved in place of the
 * earlier info.
 */
package com.priterix.qipao.common;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.dto.json.receive.UserDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class UserInfoCallback extends RequestCallBack<String> {
    final Context context;
    final ProgressDialog progressDialog;

    UserInfoCallback(Context context, ProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        // For the same user the earlier saved info is kept, so a failed fetch only closes the
        // dialog.
        if(PreferenceHelper.getBoolean(context, "is_same_user")){
            if(progressDialog != null ){
                progressDialog.dismiss();
            }
        } else {
            // When isCommonErr returns true nothing is saved, and the stored info stays as it was.
            if(CyclingUtils.isCommonErr(error, context)){
                if(progressDialog != null ){
                    progressDialog.dismiss();
                }
            }else{
                // A non-common error for a different user saves an empty UserDto and closes the dialog.
                UserDto user = new UserDto();
                CyclingUtils.saveUserInfo(context, user, false);
                if(progressDialog != null ){
                    progressDialog.dismiss();
                }
            }
        }

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // 解析服务器返回的值
        UserDto user = JSON.parseObject(responseInfo.result,
                UserDto.class);
        ToastUtil.showLongToast(context, R.string.save_headphoto);
        // 保存用户信息
        CyclingUtils.saveUserInfo(context, user, false);
        if(progressDialog != null ){
            progressDialog.dismiss();
        }
    }
}
