/*
 * Writes each wheel move into the fragment's user, turning the row index back into a value with
 * the same offsets UserInfoDialogFragment used to build the rows.
 */
package com.priterix.qipao.activity.user.person;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.custom.widget.OnWheelChangedListener;
import com.priterix.qipao.custom.widget.WheelView;

class WheelValueListener implements OnWheelChangedListener {
    final UserInfoDialogFragment fragment;
    final String[] names;

    WheelValueListener(UserInfoDialogFragment fragment, String[] names) {
        this.fragment = fragment;
        this.names = names;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue,
                          int newValue) {
        // Example: row 15 stores age 25 on the age wheel, stature 65 on the stature wheel and
        // weight 35 on the weight wheel.
        if (UserInfoDialogFragment.PropertyType.AGE.getValue() == fragment.propertyType) {
            fragment.user.setAge(wheel.getCurrentItem() + 10);
        } else if (UserInfoDialogFragment.PropertyType.STATURE.getValue() == fragment.propertyType) {
            fragment.user.setStature(wheel.getCurrentItem() + 50);
        } else if (UserInfoDialogFragment.PropertyType.WEIGHT.getValue() == fragment.propertyType) {
            fragment.user.setWeight(wheel.getCurrentItem() + 20);
        } else if (UserInfoDialogFragment.PropertyType.SEX.getValue() == fragment.propertyType) {
            LogUtil.e(UserInfoDialogFragment.logTag, "wheel.getCurrentItem()==" + wheel.getCurrentItem());
            LogUtil.e(UserInfoDialogFragment.logTag, "genders_db==" + names[wheel.getCurrentItem()]);
            // names is the fragment's MALE/FEMALE array, so row 0 stores "MALE" and row 1
            // "FEMALE".
            fragment.user.setSex(names[wheel.getCurrentItem()]);
        }
    }
}
