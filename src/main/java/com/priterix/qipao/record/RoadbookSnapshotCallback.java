/*
 * Receives the map snapshot for the roadbook popup, saves it as a picture and keeps the path in
 * the popup's imgFilePath for saveRoadbook. The progress dialog from the share click is closed
 * first. A failed save shows a toast and closes the popup. Otherwise a name dialog opens,
 * prefilled with the record's name when a record exists and empty when not, and its confirm
 * listener continues with saveRoadbook.
 */
package com.priterix.qipao.record;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.PictureUtils;
import cn.com.veltatec.android.util.StringHelper;

import com.baidu.mapapi.map.BaiduMap;
import com.priterix.qipao.R;

class RoadbookSnapshotCallback implements BaiduMap.SnapshotReadyCallback {

    final RoadbookPopupWindow popup;
    final Context context;
    final String fileName;

    RoadbookSnapshotCallback(RoadbookPopupWindow popup, Context context, String fileName) {
        this.popup = popup;
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        popup.imgFilePath = PictureUtils.savePic(context, bitmap, fileName);
        popup.disMissDialog();
        // A blank path is how a failed picture save shows up here.
        if (StringHelper.isBlank(popup.imgFilePath)) {
            Toast.makeText(context,
                    context.getString(R.string.save_image_failure), Toast.LENGTH_SHORT).show();
            popup.dismiss();
        } else {
            // Both branches end in the same save and differ only in the field's starting text.
            if (popup.recordDetailDto.getActivityCyclingRecord() != null) {
                String nameStr = popup.recordDetailDto.getActivityCyclingRecord().getName();
                EditText nameEdit = new EditText(context);
                nameEdit.setText(nameStr);
                DialogInterface.OnClickListener existingListener = new ExistingNameConfirmListener(this, nameEdit);
                DialogUtils.showDialogInput(context, nameEdit, existingListener);
            } else {
                EditText nameEdit = new EditText(context);
                DialogInterface.OnClickListener newListener = new NewNameConfirmListener(this, nameEdit);
                DialogUtils.showDialogInput(context, nameEdit, newListener);
            }
        }
    }

}
