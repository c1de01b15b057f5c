/*
 * Callback for the feedback POST from SuggestionActivity. It shows the activity's progressDialog
 * when the request starts and dismisses it on both success and failure. On success it clears the
 * input, thanks the user and closes the screen.
 */
package com.priterix.qipao.setting;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SuggestionCallback extends RequestCallBack<String> {

    private final SuggestionActivity activity;

    SuggestionCallback(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        // isCommonErr is called before the dismiss on every failure, and the dialog is dismissed
        // whatever it returns.
        boolean commonErr = CyclingUtils.isCommonErr(exception, activity);
        activity.progressDialog.dismiss();
        // The exception code is logged only when isCommonErr returned true and the activity's
        // showLoading flag is set.
        if (commonErr && activity.showLoading) {
            LogUtil.e(SuggestionActivity.TAG, "server CommonErr===" + exception.getExceptionCode() + "");
        }
    }

    @Override
    public void onStart() {
        activity.progressDialog.show();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The input is cleared before finish, so the sent text is not left in the field.
        activity.suggestText.setText("");
        activity.progressDialog.dismiss();
        ToastUtil.showShortToast(activity, activity.getString(R.string.suggestion_thanks));

        activity.finish();
    }
}
