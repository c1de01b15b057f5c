/*
 * Handles the reply to a data import and then switches the local login to the returned token. On
 * success it shows a toast and parses a TokenDto, then clears the rebind flag. It wipes the stored
 * preferences but keeps the login way, records whether the same user is logging in again, and
 * saves the new id, token and expiry. Account info is then fetched with no progress dialog.
 */
package com.priterix.qipao.common;

import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.dto.json.receive.TokenDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ImportDataCallback extends RequestCallBack<String> {
    final DeviceBindDialogHelper owner;

    ImportDataCallback(DeviceBindDialogHelper helper) {
        owner = helper;
    }

    public void onFailure(HttpException error, String message) {
        owner.disMissDialog();
        ToastUtil.showLongToast(owner.context, "数据已导入失败");
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        owner.disMissDialog();
        ToastUtil.showLongToast(owner.context, "数据已导入完成");
        TokenDto token;
        // A reply that fails to parse returns here. The rebind flag and the stored login stay
        // untouched, and no account info is fetched.
        try {
            token = JSON.parseObject(responseInfo.result,
                    TokenDto.class);
        } catch (Exception e) {
            return ;
        }
        PreferenceHelper.save(owner.context, "login_success_rebindFlag", false);

        if (token != null) {

            // The login way and the previous id are read before removeFile wipes the preferences;
            // read afterwards, they would be gone.
            String loginway = PreferenceHelper.getString(
                    owner.context, "login_way");
            Integer id = PreferenceHelper.getInteger(
                    owner.context, "login_success_id");
            // 清空本地的数据
            PreferenceHelper.removeFile(owner.context);

            // 保存一些信息
            PreferenceHelper.save(owner.context, "login_way", loginway);
            PreferenceHelper.save(owner.context, "is_first_instant", true);
            // Counts as the same user when the stored id equals the new token id or the stored id
            // is 0. For example, stored 0 with token id 42 is the same user, while stored 7 with
            // token id 42 is not.
            if ((id == null ? token.getId() == null : id.equals(token.getId())) || id == 0) {// 如果前一个人登录是我
                CyclingUtils.saveIsSameUser(owner.context, true);
            } else {
                CyclingUtils.saveIsSameUser(owner.context, false);
            }
            PreferenceHelper.save(owner.context, "login_success_id",
                    token.getId());
            PreferenceHelper.save(owner.context, "login_success_token",
                    token.getToken());
            PreferenceHelper.save(owner.context, "login_success_expires",
                    token.getExpires());
            // The user name is stored as empty rather than carried over from the wiped
            // preferences.
            PreferenceHelper.save(owner.context, "user_name", "");
        }
        CyclingUtils.startGetAccountInfo(owner.context, null);
    }
}
