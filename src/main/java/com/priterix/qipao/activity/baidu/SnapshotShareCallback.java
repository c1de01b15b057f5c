/*
 * Composes the share image once the map snapshot is ready: a new ARGB_8888 bitmap the size of the
 * base bitmap gets the base drawn at the origin and the snapshot drawn below it, at the activity's
 * point height. The result is saved as a timestamped PNG, its path stored on the activity, and the
 * result callback gets 1 for a non-blank path or 0 otherwise.
 */
package com.priterix.qipao.activity.baidu;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.baidu.mapapi.map.BaiduMap;
import com.priterix.qipao.common.TwoIntResultCallback;
import cn.com.veltatec.android.util.PictureUtils;
import cn.com.veltatec.android.util.StringHelper;

class SnapshotShareCallback implements BaiduMap.SnapshotReadyCallback{
	
	final StartRidingResultActivity activity;
	final Bitmap baseBitmap;
	final TwoIntResultCallback resultCallback;
	
	SnapshotShareCallback(StartRidingResultActivity activity, final Bitmap bitmap, TwoIntResultCallback resultCallback){
		this.activity = activity;
		this.baseBitmap = bitmap;
		this.resultCallback = resultCallback;
	}

	@Override
	public void onSnapshotReady(Bitmap snapshot) {
		// Size comes from the base bitmap alone, so snapshot pixels past its bottom edge are cut
		// off; with a base of 1080x1920 and a point height of 400, only snapshot rows 0 to 1519
		// appear.
		Bitmap _bitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
				baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(_bitmap);
		canvas.drawBitmap(baseBitmap, 0, 0, null);
		canvas.drawBitmap(snapshot, 0, activity.getPointHeight(), null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		// The millisecond timestamp gives each share its own file name, so later shares do not
		// overwrite earlier images.
		String fileName = "share" + "_" + System.currentTimeMillis() + ".png";
		activity.shareFilePath = PictureUtils.savePic(activity, _bitmap, fileName);
		if (!StringHelper.isBlank(activity.shareFilePath)){
			resultCallback.retResult(1, 0);
		}else{
			resultCallback.retResult(0, 0);
		}
	}
	
}
