/*
 * Positive button of the clear-cache dialog: it deletes all cache, re-reads the size, shows the
 * new size and reports the cleared amount.
 */
package com.priterix.qipao.setting;

import android.content.DialogInterface;

import cn.com.veltatec.android.util.CacheUtils;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ClearCacheConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CacheUtils.clearAllCache(activity.getApplicationContext());
        // The old size is saved before re-reading, so the toast formats the amount that was
        // cleared rather than the amount left.
        String clearSize = activity.cachString;
        activity.cachString = CacheUtils.getTotalCacheSize(activity.getApplicationContext());
        activity.clearCacheTextView.setText(activity.cachString);
        ToastUtil.showShortToast(activity, String.format(activity.getString(R.string.dialog_clear_cache_success), clearSize));
    }
}
