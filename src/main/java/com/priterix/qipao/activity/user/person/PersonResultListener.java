/*
 * Receives result codes from the user-info update and drives the activity's UI. Code 0 shows the
 * loading dialog. Code 1 reports success, sets RESULT_OK, calls copyUser and caches the user. Code
 * 2 only closes the dialog, and any other code is ignored.
 */
package com.priterix.qipao.activity.user.person;

import android.app.Activity;
import android.widget.Toast;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.common.IntResultCallback;

class PersonResultListener implements IntResultCallback {
    final PersonActivity activity;

    PersonResultListener(final PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void retResult(int result) {
        switch (result) {
            case 0:
                //更新ui对话框
                activity.showDialog(activity.getString(R.string.loading_dialog_msg));
                break;
            case 1:
                Toast.makeText(activity, R.string.user_person_data_save_success, Toast.LENGTH_SHORT).show();
                if (activity.D) {
                    LogUtil.e(PersonActivity.TAG, "user info update onSuccess");
                }
                activity.setResult(Activity.RESULT_OK);
                activity.copyUser();
                // 缓存用户信息
                CyclingUtils.saveUserInfo(activity, activity.user, true);
                //取消对话框
                activity.disMissDialog();
                // The loading dialog is dismissed only after the cache write, so it stays up
                // through every success step.
                break;
            case 2:
                //取消对话框
                activity.disMissDialog();
                break;
            default:
                break;
        }
    }
}
