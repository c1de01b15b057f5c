/*
 * Closes ClipActivity without calling setResult, so the caller gets RESULT_CANCELED and no "path"
 * extra.
 */
package com.priterix.qipao.activity.user.person;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ClipActivity activity;

    CloseClickListener(final ClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
