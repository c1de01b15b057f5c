/*
 * Cancel entry of the photo popup: closes popWindow without starting the camera or the gallery.
 */
package com.priterix.qipao.activity.user.person;

import android.view.View;

class PopDismissClickListener implements View.OnClickListener {
    final PersonActivity activity;

    PopDismissClickListener(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //取消
        activity.popWindow.dismiss();
    }
}
