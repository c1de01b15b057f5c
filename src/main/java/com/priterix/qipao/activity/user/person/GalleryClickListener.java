/*
 * Handles the popup's gallery choice: closes the popup and opens a chooser to pick an image from
 * external media, with the result under request code PersonActivity.PHOTOZOOM.
 */
package com.priterix.qipao.activity.user.person;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    final PersonActivity activity;

    GalleryClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //相册
        activity.popWindow.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), PersonActivity.PHOTOZOOM);
    }
}
