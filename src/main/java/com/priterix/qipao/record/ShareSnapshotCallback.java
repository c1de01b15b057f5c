/*
 * Builds a share image for the record detail screen once the map snapshot is ready. The title view
 * and the detail scroller are rendered to bitmaps and stacked on one canvas, and the map is
 * painted over the detail at the activity's point height. The result is saved under a timestamped
 * name, its path is stored on the activity, and the listener gets 1 for success or 0 for failure.
 */
package com.priterix.qipao.record;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cn.com.veltatec.android.util.BitmapCache;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.PictureUtils;
import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.common.TwoIntResultCallback;
import com.baidu.mapapi.map.BaiduMap;

class ShareSnapshotCallback implements BaiduMap.SnapshotReadyCallback {

    final RecordDetailActivity activity;
    final TwoIntResultCallback resultListener;

    ShareSnapshotCallback(final RecordDetailActivity activity,
                          final TwoIntResultCallback resultListener) {

        this.activity = activity;
        this.resultListener = resultListener;
    }

    @Override
    public void onSnapshotReady(Bitmap mapBmp) {
        Bitmap titleBmp = BitmapCache.getBitmapByNormalView(activity.titleView);
        Bitmap detailBmp = BitmapCache.getBitmapByView(activity.detailScroller);

        // Width comes from the title and height is the sum of both heights, so a 100 px title over
        // a 1500 px detail gives a 1600 px image with the detail drawn from y = 100.
        Bitmap addBmp = Bitmap.createBitmap(titleBmp.getWidth(),
                (titleBmp.getHeight() + detailBmp.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas cvs = new Canvas(addBmp);
        cvs.drawBitmap(titleBmp, 0.0f, 0.0f, null);
        cvs.drawBitmap(detailBmp, 0.0f, titleBmp.getHeight(), null);
        // The map is drawn last, so it covers whatever part of the title or detail lies under it.
        cvs.drawBitmap(mapBmp, 0.0f, activity.getPointHeight(), null);
        cvs.save(Canvas.ALL_SAVE_FLAG);
        cvs.restore();

        String fileName = "share_" + System.currentTimeMillis() + ".png";
        activity.shareFilePath = PictureUtils.savePic(activity, addBmp, fileName);

        if (!StringHelper.isBlank(activity.shareFilePath)) {
            LogUtil.e(RecordDetailActivity.TAG, "shareFileName==" + activity.shareFilePath);
            // The second argument is 0 in both outcomes.
            resultListener.retResult(1, 0);
        } else {
            resultListener.retResult(0, 0);
        }
    }
}
