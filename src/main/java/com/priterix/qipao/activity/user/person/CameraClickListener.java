/*
 * Handles the popup's camera choice. It closes the popup and picks a fresh file under
 * activity.photoSavePath. It then launches the system camera to write into that file, with request
 * code PersonActivity.PHOTOTAKE.
 */
package com.priterix.qipao.activity.user.person;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class CameraClickListener implements View.OnClickListener {
    final PersonActivity activity;

    CameraClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popWindow.dismiss();
        //拍照
        //照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不同。
        activity.photoSaveName = String.valueOf(System.currentTimeMillis()) + ".png";
        Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //指定开启系统相机的Action
        Uri uri = Uri.fromFile(new File(activity.photoSavePath, activity.photoSaveName));
        camera_intent.putExtra("orientation", 0);
        // EXTRA_OUTPUT makes the camera write the full image to the file built from photoSavePath
        // and photoSaveName, so both fields must be set before this launch.
        camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(camera_intent, PersonActivity.PHOTOTAKE);
    }
}
