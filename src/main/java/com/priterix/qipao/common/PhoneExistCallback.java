/*
 * Handles a string response: a body equal to "true", ignoring case, opens a confirm dialog with
 * the phone-exists title and message, which DismissDialogListener closes. Any other body does
 * nothing. A failure is passed to CyclingUtils.isCommonErr and logged with its message.
 */
package com.priterix.qipao.common;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.priterix.qipao.R;

import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PreferenceHelper;

final class PhoneExistCallback extends RequestCallBack<String>
{
  final Context context;

  PhoneExistCallback(Context context)
  {
    this.context = context;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    CyclingUtils.isCommonErr(error, this.context);
    LogUtil.e(CyclingUtils.logTag + " msg", msg);
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    // This logs the stored preference check_result_phone_num_exist, not the response body that the
    // next line tests.
    LogUtil.v(CyclingUtils.logTag, " 验证账号是否存在结果" + PreferenceHelper.getString(this.context, "check_result_phone_num_exist"));
    if ("true".equalsIgnoreCase(responseInfo.result))
      DialogUtils.showConfirmDialogConfirm(this.context, this.context.getString(R.string.phone_exist_title), this.context.getString(R.string.phone_exist_msg), new DismissDialogListener(this));
  }
}
