/*
 * Negative button of the property picker dialog. Only for age or weight, and only when that value
 * is 0, it writes 0 back. Unlike the positive button, it never calls the activity's onDialogDone.
 */
package com.priterix.qipao.activity.user.person;

import android.content.DialogInterface;

class DefaultValueCancelListener implements DialogInterface.OnClickListener {
    final UserInfoDialogFragment fragment;

    DefaultValueCancelListener(UserInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //取消
        if (UserInfoDialogFragment.PropertyType.AGE.getValue() == fragment.propertyType && fragment.user.getAge() == 0) {
            fragment.user.setAge(0);
        } else if (UserInfoDialogFragment.PropertyType.WEIGHT.getValue() == fragment.propertyType && fragment.user.getWeight() == 0) {
            fragment.user.setWeight(0);
        }
    }
}
