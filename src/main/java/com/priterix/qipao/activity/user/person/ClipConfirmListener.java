/*
 * Confirms the crop: shows the activity's loading dialog, then hands clipping and saving to a
 * ClipSaveRunnable on a new thread, which dismisses that dialog when done.
 */
package com.priterix.qipao.activity.user.person;

import android.view.View;

class ClipConfirmListener implements View.OnClickListener{
    final ClipActivity activity;

    ClipConfirmListener(final ClipActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.show();
        new Thread(new ClipSaveRunnable(this)).start();
    }
}
