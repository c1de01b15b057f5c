/*
 * Positive button of the property picker dialog: fills a default for an unset value, then passes
 * the fragment's user to the activity's onDialogDone.
 */
package com.priterix.qipao.activity.user.person;

import android.content.DialogInterface;

class DefaultValuePositiveListener implements DialogInterface.OnClickListener {
    final UserInfoDialogFragment fragment;

    DefaultValuePositiveListener(UserInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 确定
        if (UserInfoDialogFragment.PropertyType.AGE.getValue() == fragment.propertyType && fragment.user.getAge() == 0) {
            // A value stays 0 only while the wheel has not fired onChanged, so the default row the
            // wheel showed is stored: age 20, weight 60, stature 170. Sex has no such fallback.
            fragment.user.setAge(20);
        } else if (UserInfoDialogFragment.PropertyType.WEIGHT.getValue() == fragment.propertyType && fragment.user.getWeight() == 0) {
            fragment.user.setWeight(60);
        } else if (UserInfoDialogFragment.PropertyType.STATURE.getValue() == fragment.propertyType && fragment.user.getStature() == 0) {
            fragment.user.setStature(170);
        }

        // Runs after the fallback, so for age, weight or stature the activity receives a non-zero
        // value for the edited property.
        fragment.activity.onDialogDone(fragment.user);
    }
}
