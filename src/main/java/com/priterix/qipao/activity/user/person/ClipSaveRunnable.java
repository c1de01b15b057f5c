/*
 * Runs on the thread started by ClipConfirmListener. It clips the image held by mClipImageLayout
 * and writes it under the storage path. It then dismisses the loading dialog, returns the file
 * path as RESULT_OK and finishes ClipActivity.
 */
package com.priterix.qipao.activity.user.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.com.veltatec.android.util.PhotoUtils;
import cn.com.veltatec.android.util.StorageUtils;

class ClipSaveRunnable implements Runnable {
    final ClipConfirmListener parent;

    ClipSaveRunnable(ClipConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Bitmap bitmap = parent.activity.mClipImageLayout.clip();

        //将截取的图片保存在本地
        String photoSavePath = StorageUtils.getPath(parent.activity) + "/headPortrait_bike.png";
        // The file name is fixed, so each confirmed crop overwrites the previous one at the same
        // path.
        PhotoUtils.savePhotoToSDCard(bitmap, photoSavePath);

        //保存后关闭loading对话框
        parent.activity.loadingDialog.dismiss();

        Intent intent = new Intent();
        // The caller finds the saved file through the "path" extra.
        intent.putExtra("path", photoSavePath);

        parent.activity.setResult(Activity.RESULT_OK, intent);//返回带结果集

        parent.activity.finish();
    }
}
