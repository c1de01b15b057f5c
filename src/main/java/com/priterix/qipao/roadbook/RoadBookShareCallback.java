/*
 * Handles the HTTP result of a share or unshare request for the road book shown in
 * RoadBookMineDetialActivity. The shareType given at construction is compared with
 * ApiUrls.roadbooksUnshareUrl: an equal value means unshare, any other value means share. On
 * success the share flag is set on both the stored RoadBook row and the activity's in-memory
 * roadBookRspDto, and the share button label is then redrawn from the in-memory flag. On failure
 * only a toast is shown.
 */
package com.priterix.qipao.roadbook;

import android.widget.Toast;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.constant.ApiUrls;
import com.priterix.qipao.db.RoadBook;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 路书分享回调
 * 
 */
class RoadBookShareCallback extends RequestCallBack<String> {
    private final RoadBookMineDetialActivity activity;
    /**
     * The request URL this callback was built for; only its equality with the unshare URL is used.
     */
    private final String shareType;

    RoadBookShareCallback(RoadBookMineDetialActivity activity, String shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        // A failure toast appears only when isCommonErr returns true; otherwise this method does
        // nothing.
        if (CyclingUtils.isCommonErr(exception, activity)) {
            if (ApiUrls.roadbooksUnshareUrl.equals(shareType)) {
                // 取消分享失败
                Toast.makeText(activity, R.string.roadbook_detail_unshares_failure, Toast.LENGTH_LONG).show();
            } else {
                // 分享失败
                Toast.makeText(activity, R.string.roadbook_detail_shares_failure, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        LogUtil.e(RoadBookMineDetialActivity.TAG, "requestRoadbookCollections onSuccess");
        try {
            // The stored copy is looked up by the detail dto's id so that the database and the
            // screen agree.
            RoadBook formDB = activity.dbUtils.findById(RoadBook.class, activity.roadBookRspDto.getId());
            if (ApiUrls.roadbooksUnshareUrl.equals(shareType)) {
                formDB.setShareMark(false);
                activity.roadBookRspDto.setShareMark(false);
                // 取消分享成功
                Toast.makeText(activity, R.string.roadbook_detail_unshares_success, Toast.LENGTH_LONG).show();
            } else {
                formDB.setShareMark(true);
                activity.roadBookRspDto.setShareMark(true);
                // 分享成功
                Toast.makeText(activity, R.string.roadbook_detail_shares_success, Toast.LENGTH_LONG).show();
            }
            // Only the shareMark column is written back.
            activity.dbUtils.update(formDB, "shareMark");
        } catch (DbException e) {
            LogUtil.e(RoadBookMineDetialActivity.TAG, e.getMessage(), e);
        }
        // This runs after the catch, so the label follows the in-memory flag even when the
        // database step threw. For example, after an unshare isShareMark is false, so the label
        // becomes book_share.
        activity.btnShare.setText(activity.roadBookRspDto.isShareMark() ? R.string.roadbook_mine_detial_btn_unshare : R.string.book_share);
    }
}
