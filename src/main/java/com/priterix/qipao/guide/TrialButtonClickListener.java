/*
 * On click, stores the boolean preference "is_first_instant" as true, starts LoadActivity and
 * finishes the guide, which removes it from the back stack.
 */
package com.priterix.qipao.guide;

import android.content.Intent;
import android.view.View;

import cn.com.veltatec.android.util.PreferenceHelper;

import com.priterix.qipao.activity.LoadActivity;

class TrialButtonClickListener implements View.OnClickListener {
    final GuideActivity activity;

    TrialButtonClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceHelper.save(activity, "is_first_instant", true);
        activity.startActivity(new Intent(activity, LoadActivity.class));
        activity.finish();
    }
}
