/*
 * Receiver tied to an AboutActivity that closes that activity's dialog when a broadcast with
 * action "action_check_finish" arrives.
 */
package com.priterix.qipao.activity.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AboutCheckFinishReceiver extends BroadcastReceiver {
    final AboutActivity activity;

    AboutCheckFinishReceiver(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this exact action string triggers the dismissal, and any other broadcast is
        // ignored.
        if (intent.getAction().equals("action_check_finish")) {
            activity.disMissDialog();
        }
    }
}
