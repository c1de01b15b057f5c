/*
 * Handles the reply to a login request. A 401 failure shows the login-failed message, and any
 * other failure goes to the shared response error display. On success the stored preferences are
 * wiped except the login way, and the same-user flag is derived from the previous id. The new id,
 * token, expiry and user name are then saved. The account info fetch follows every success, and
 * the progress dialog is handed over to it rather than dismissed.
 */
package com.priterix.qipao.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.dto.json.receive.TokenDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class LoginCallback extends RequestCallBack<String> {
    final Context context;
    final String userName;
    final ProgressDialog progressDialog;


    LoginCallback(Context context, String userName,
                  ProgressDialog progressDialog) {
        this.context=context;
        this.userName=userName;
        this.progressDialog=progressDialog;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        LogUtil.e(CyclingUtils.logTag + " HttpException", error.getMessage(), error);
        // The dialog is optional here, so it is checked for null before dismissing.
        if(progressDialog != null ){
            progressDialog.dismiss();
        }
        // A 401 gets its own login-failed toast instead of the generic response error handling.
        if(401 == error.getExceptionCode()){
            Toast.makeText(context, 
                    R.string.login_fail_notice,
                    Toast.LENGTH_SHORT).show();
        } else {
            CyclingUtils.showResponseError(context, error);
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // 解析服务器返回的值
        TokenDto token = JSON.parseObject(responseInfo.result, TokenDto.class);
        if (token != null) {


            // The login way and the previous id are read before removeFile clears the preferences,
            // then written back or compared afterwards.
            String loginWay = PreferenceHelper.getString(
                    context, "login_way");
            Integer sId = PreferenceHelper.getInteger(context,
                    "login_success_id");
            //清除临时的记录
            PreferenceHelper.removeFile(context);

            PreferenceHelper.save(context, "login_way", loginWay);
            PreferenceHelper.save(context, "is_first_instant", true);
            // Counts as the same user when the stored id equals the new token id or the stored id
            // is 0. For example, stored 5 and new 5 gives true, while stored 5 and new 9 gives
            // false.
            if ((sId == null ? token.getId() == null : sId.equals(token.getId())) || sId == 0 ) {// 如果前一个人登录是我
                CyclingUtils.saveIsSameUser(context, true);
            } else {
                CyclingUtils.saveIsSameUser(context, false);
            }
            // 保存全局的token信息
            PreferenceHelper.save(context, "login_success_id",
                    token.getId());
            PreferenceHelper.save(context, "login_success_token",
                    token.getToken());
            PreferenceHelper.save(context, "login_success_expires",
                    token.getExpires());
            PreferenceHelper.save(context, "user_name", userName);
            LogUtil.e(CyclingUtils.logTag, " 共通登录成功");
        }
        // Also runs when the token parsed to null; in that case the preferences were not wiped, so
        // the earlier stored login is left as it was.
        CyclingUtils.startGetAccountInfo(context, progressDialog);
    }
}
