/*
 * Handles the reply to renewing the login token. A parsed token overwrites the stored id, token
 * and expiry. If the new id differs from the stored one, the cached head portrait file is deleted
 * first so the previous user's picture is not kept. Failures are logged and passed to the common
 * error handling, and a null token changes nothing.
 */
package com.priterix.qipao.common;

import android.content.Context;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;
import cn.com.veltatec.android.util.StorageUtils;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.dto.json.receive.TokenDto;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class TokenRenewCallback extends RequestCallBack<String>{
    final Context context;

    TokenRenewCallback(Context context) {
        this.context=context;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        LogUtil.e(CyclingUtils.logTag + " HttpException", error.getMessage());
        CyclingUtils.isCommonErr(error,context);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // 解析将要延长有效期的token
        TokenDto token = JSON.parseObject(responseInfo.result,
                TokenDto.class);
        // 保存延长有效期后的token信息
        if (token != null) {
            int oId = PreferenceHelper.getInteger(context,
                    "login_success_id");
            // Compared as numbers: stored 7 and renewed 7 keeps the picture, while stored 7 and
            // renewed 9 deletes it.
            if (token.getId() != oId) {
                StorageUtils.delFile(context,
                        "headPortrait_bike.png");
            }
            PreferenceHelper.save(context, "login_success_id",
                    token.getId());
            PreferenceHelper.save(context,
                    "login_success_token", token.getToken());
            PreferenceHelper.save(context,
                    "login_success_expires", token.getExpires());
            // The id is read back after saving, so the log shows what was actually stored.
            LogUtil.v(CyclingUtils.logTag + " 延长Token成功 id out",
                    PreferenceHelper.getInteger(context,
                            "login_success_id") + "");
        }
    }
}
