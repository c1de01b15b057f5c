/*
 * Confirm button of the display-name edit dialog: the typed value reaches the TextView and
 * activity.user only when activity.showNameValidate accepts it; otherwise both keep their previous
 * value.
 */
package com.priterix.qipao.activity.user.person;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.veltatec.android.util.EditTextUtil;
import cn.com.veltatec.android.util.ViewUtil;

class ShowNameConfirmListener implements DialogInterface.OnClickListener {
    final PersonActivity activity;
    final EditText input;
    final TextView view;

    ShowNameConfirmListener(PersonActivity activity, EditText input, TextView view) {
        this.activity = activity;
        this.input = input;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = EditTextUtil.getText(input);
        if (activity.showNameValidate(value)) {
            //判断showName是否合法
            ViewUtil.setText(view, value);
            activity.user.setShowName(value);
        }
    }
}
