/*
 * Share button handler of the roadbook popup. It opens the progress dialog, records one use of the
 * share module, then starts the map snapshot, which continues in RoadbookSnapshotCallback.
 */
package com.priterix.qipao.record;

import android.content.Context;
import android.view.View;

import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;

class ShareClickListener2 implements View.OnClickListener {

    final RoadbookPopupWindow popup;
    final Context context;

    ShareClickListener2(RoadbookPopupWindow popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        popup.showDialog(context);
        ModuleUseDao.save(context, ModuleType.fenxiangmokuai);
        // Either mode takes the same snapshot.
        if (popup.mode == 1) {
            popup.takeSnapshot(context);
        } else {
            popup.takeSnapshot(context);
        }
    }
}
