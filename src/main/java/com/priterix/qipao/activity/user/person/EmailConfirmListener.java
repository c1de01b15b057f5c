/*
 * Confirm button of the email edit dialog: the typed value reaches the TextView and activity.user
 * only when activity.emailValidate accepts it.
 */
package com.priterix.qipao.activity.user.person;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.veltatec.android.util.EditTextUtil;
import cn.com.veltatec.android.util.ViewUtil;

class EmailConfirmListener implements DialogInterface.OnClickListener {
    final PersonActivity activity;
    final EditText input;
    final TextView view;

    EmailConfirmListener(PersonActivity activity, EditText input, TextView view) {
        this.activity = activity;
        this.input = input;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = EditTextUtil.getText(input);
        // On rejection nothing changes; the dialog still closes, since AlertDialog buttons dismiss
        // it by default.
        if (activity.emailValidate(value)) {
            //判断email是否合法
            ViewUtil.setText(view, value);
            activity.user.setEmail(value);
        }
    }
}
