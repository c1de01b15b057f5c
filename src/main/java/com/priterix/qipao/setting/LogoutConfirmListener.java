/*
 * Positive button of the logout dialog: it clears the user's data through CyclingUtils.clearnData,
 * returns RESULT_OK to whoever started SettingActivity, and then closes it.
 */
package com.priterix.qipao.setting;

import android.app.Activity;
import android.content.DialogInterface;

import com.priterix.qipao.common.CyclingUtils;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CyclingUtils.clearnData(activity);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
