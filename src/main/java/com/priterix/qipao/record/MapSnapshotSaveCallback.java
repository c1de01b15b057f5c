/*
 * Receives the map snapshot on the map detail screen, writes it to a picture file named after the
 * roadbook, and stores the resulting path on the activity. When the save fails, the user gets a
 * toast. Otherwise a name dialog opens, prefilled with the record's name, and its confirm button
 * hands the entered name to the activity's saveRoadbook. The activity's progress dialog is closed
 * on both paths.
 */
package com.priterix.qipao.record;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.veltatec.android.util.DialogUtils;
import cn.com.veltatec.android.util.PictureUtils;
import cn.com.veltatec.android.util.StringHelper;

import com.baidu.mapapi.map.BaiduMap;
import com.priterix.qipao.R;

class MapSnapshotSaveCallback implements BaiduMap.SnapshotReadyCallback {

    final RecordDetailMapActivity activity;
    final String roadbookName;

    MapSnapshotSaveCallback(final RecordDetailMapActivity activity, final String roadbookName) {
        this.activity = activity;
        this.roadbookName = roadbookName;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        activity.imgFileName = PictureUtils.savePic(activity, bitmap, roadbookName);
        // A blank path is how a failed picture save shows up here.
        if (StringHelper.isBlank(activity.imgFileName)) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.save_pic_failure), Toast.LENGTH_SHORT).show();
            activity.disMissDialog();
        } else {
            // The field is created here so that SaveRoadbookListener can read its final text when
            // confirm is pressed.
            final EditText nameEdit = new EditText(activity);
            nameEdit.setText(activity.recordDetailDto.getActivityCyclingRecord().getName());

            DialogInterface.OnClickListener saveListener = new SaveRoadbookListener(this, nameEdit);
            DialogUtils.showDialogInput(activity, nameEdit, saveListener);
            activity.disMissDialog();
        }
    }
}
