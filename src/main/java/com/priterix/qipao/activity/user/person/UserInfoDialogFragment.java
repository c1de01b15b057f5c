/*
 * Shows a wheel picker for one property of a UserDto, chosen by the "type" argument.
 * onCreateDialog builds the rows for that property and preselects the row for the current value.
 * WheelValueListener writes each wheel change back into user. The dialog buttons then fill
 * defaults and report to PersonActivity. The fields activity, propertyType and user are the state
 * those listeners read.
 */
package com.priterix.qipao.activity.user.person;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.baidu.StringWheelAdapter;
import com.priterix.qipao.custom.widget.WheelView;
import com.priterix.qipao.dto.json.receive.UserDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity and the property type are read in onCreate, from the host activity and the "type"
 * argument, so that the system can also re-create this fragment after a rotation.
 */
public class UserInfoDialogFragment extends DialogFragment {
    /**
     * Also used as the log tag by WheelValueListener.
     */
    static final String logTag = UserInfoDialogFragment.class.getSimpleName();
    PersonActivity activity;
    /**
     * Holds PropertyType.getValue(), 1 to 4, not the enum's index; every comparison in this
     * package goes through getValue().
     */
    int propertyType;
    /**
     * Set in onCreateDialog and then changed in place by the wheel and button listeners.
     */
    UserDto user;

    /**
     * 属性类型，1年龄，2性别，3身高，4体重
     */
    public enum PropertyType {
        /**
         * 1 年龄
         */
        AGE(1),
        /**
         * 2 性别
         */
        SEX(2),
        /**
         * 3 身高
         */
        STATURE(3),
        /**
         * 4 体重
         */
        WEIGHT(4);

        private int value;

        PropertyType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (PersonActivity) getActivity();
        // "type" is an index into values(), 0 to 3, mapped to its 1-to-4 value; type 2 selects
        // STATURE and stores 3. Any other index throws ArrayIndexOutOfBoundsException.
        propertyType = PropertyType.values()[getArguments().getInt("type")].getValue();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The "user" argument must hold a UserDto; it is read here, after onCreate has set
        // propertyType.
        user = (UserDto) getArguments().getSerializable("user");
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.wheel_add_count, null);
        //数据库中需要的值
        String[] genders_db = new String[]{"MALE", "FEMALE"};
        WheelView wheel = (WheelView) dialogView.findViewById(R.id.slot_1);
        TextView countText = (TextView) dialogView.findViewById(R.id.countText);
        //判断属性类型
        if (PropertyType.AGE.getValue() == propertyType) {//如果是年龄
            countText.setText(R.string.age);
            //初始化值
            List<String> temps = new ArrayList<String>();
            // Rows run from 10 to 121, so the row index is age minus 10; WheelValueListener adds
            // 10 back.
            for (int i = 10; i < 122; i++) {
                temps.add(String.valueOf(i));
            }
            wheel.setVisibleItems(5);// 每屏显示多少项
            wheel.setCyclic(true);// 循环滚动
            //皮肤背景
            wheel.setWheelBackground(R.drawable.wheel_bg);
            wheel.setWheelForeground(R.drawable.wheel_val);
            wheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0xFFFFFF);
            StringWheelAdapter adapter = new StringWheelAdapter(getActivity(), temps, R.layout.wheel_text_centered);
            wheel.setViewAdapter(adapter);

            if (user.getAge() == 0) {
                // Row 10 shows age 20, the same default DefaultValuePositiveListener stores when
                // age is still 0.
                wheel.setCurrentItem(10);
            } else {
                wheel.setCurrentItem(user.getAge() - 10);
            }
        } else if (PropertyType.STATURE.getValue() == propertyType) {//身高
            countText.setText(R.string.stature);
            List<String> temps = new ArrayList<String>();
            // Rows 50 to 260: row is stature minus 50, and default row 120 shows 170, the positive
            // button's fallback.
            for (int i = 50; i < 261; i++) {
                temps.add(String.valueOf(i));
            }
            wheel.setCyclic(true);// 可循环滚动
            wheel.setVisibleItems(5);
            //皮肤背景
            wheel.setWheelBackground(R.drawable.wheel_bg);
            wheel.setWheelForeground(R.drawable.wheel_val);
            wheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0xFFFFFF);
            StringWheelAdapter adapter = new StringWheelAdapter(getActivity(), temps, R.layout.wheel_text_centered);
            wheel.setViewAdapter(adapter);

            if (user.getStature() == 0) {
                wheel.setCurrentItem(120);
            } else {
                wheel.setCurrentItem(user.getStature() - 50);
            }
        } else if (PropertyType.WEIGHT.getValue() == propertyType) {//如果是体重
            countText.setText(R.string.weight);
            List<String> temps = new ArrayList<String>();
            // Rows 20 to 290: row is weight minus 20, and default row 40 shows 60, the positive
            // button's fallback.
            for (int i = 20; i < 291; i++) {
                temps.add(String.valueOf(i));
            }
            wheel.setCyclic(true);// 可循环滚动
            wheel.setVisibleItems(5);
            //皮肤背景
            wheel.setWheelBackground(R.drawable.wheel_bg);
            wheel.setWheelForeground(R.drawable.wheel_val);
            wheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0xFFFFFF);
            StringWheelAdapter adapter = new StringWheelAdapter(getActivity(), temps, R.layout.wheel_text_centered);
            wheel.setViewAdapter(adapter);
            if (user.getWeight() == 0) {
                wheel.setCurrentItem(40);
            } else {
                wheel.setCurrentItem(user.getWeight() - 20);
            }
        } else if (PropertyType.SEX.getValue() == propertyType) {//如果是性别
            countText.setText(R.string.gender);
            List<String> temps = new ArrayList<String>();
            String male = activity.getString(R.string.male);
            String female = activity.getString(R.string.female);
            temps.add(male);
            temps.add(female);
            wheel.setCyclic(false);// 不循环滚动
            // With only two rows, all are visible and the wheel does not cycle.
            wheel.setVisibleItems(temps.size());
            //皮肤背景
            wheel.setWheelBackground(R.drawable.wheel_bg);
            wheel.setWheelForeground(R.drawable.wheel_val);
            wheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0xFFFFFF);
            StringWheelAdapter adapter = new StringWheelAdapter(getActivity(), temps, R.layout.wheel_text_centered);
            wheel.setViewAdapter(adapter);
            // Anything other than "MALE" preselects the female row.
            if (user.getSex().equals(genders_db[0])) {
                LogUtil.e(logTag, "user Sex is MALE");
                wheel.setCurrentItem(0);
            } else {
                LogUtil.e(logTag, "user Sex is FEMALE");
                wheel.setCurrentItem(1);
            }
        }

        // Registered after the current item is set, so the initial preselection writes nothing
        // into user.
        wheel.addChangingListener(new WheelValueListener(this, genders_db));

        // 使用builder构造器
        return new AlertDialog
                .Builder(getActivity())
                .setTitle("")
                .setView(dialogView)
                .setPositiveButton("确认", new DefaultValuePositiveListener(this))
                .setNegativeButton("取消", new DefaultValueCancelListener(this))
                .create();
    }
}
