/*
 * Click handler for the share buttons. It shows the activity's share dialog, then asks the
 * activity to capture the track image, and passes the clicked view's id to a ShareResultListener
 * so that the result can pick the platform.
 */
package com.priterix.qipao.record;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final RecordDetailActivity activity;

    ShareClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.show();
        // 保存轨迹图片
        final int id = v.getId();
        activity.getViewBitMap(new ShareResultListener(this,id));
    }
}
