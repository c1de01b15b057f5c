/*
 * Shows a cyclic wheel of strings in an alert dialog for MyDeviceActivity and reports the chosen
 * index back to it. The wheel starts at initPosition, and WheelValueListener copies each change
 * into selectedValue. ConfirmClickListener passes that index to the activity's onDialogDone, while
 * cancel only dismisses. setInitPostion must be called before the dialog is created, since
 * onCreateDialog reads initPosition at that point.
 */
package com.priterix.qipao.activity.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.priterix.qipao.R;
import com.priterix.qipao.activity.baidu.StringWheelAdapter;
import com.priterix.qipao.custom.widget.WheelView;

import java.util.ArrayList;

/**
 * The lint check for fragments without a no-argument constructor is suppressed, since this
 * constructor takes the activity and the item list.
 */
@SuppressLint("ValidFragment")
public class WheelPickerDialogFragment extends DialogFragment {

	private ArrayList<String> items;
	private int initPosition;
	MyDeviceActivity deviceActivity;

	public WheelPickerDialogFragment(MyDeviceActivity deviceActivity,
                                     ArrayList<String> items) {
		super();
		this.deviceActivity = deviceActivity;
		this.items = items;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * This is the value reported on confirm: the shown initPosition until the wheel fires a change.
	 */
	int selectedValue;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.datetime_picker, null);
		final WheelView wheel = (WheelView) view.findViewById(R.id.hour);
		// All items are visible at once, so a list of 5 values gives a five-row wheel.
		wheel.setVisibleItems(items.size());
		wheel.setCyclic(true);
		wheel.setWheelBackground(R.drawable.wheel_bg);
		wheel.setWheelForeground(R.drawable.wheel_val);
		wheel.setShadowColor(0x0FFFFFFF, 0xAAFFFFFF, 0x00FFFFFF);
		wheel.setViewAdapter(new StringWheelAdapter(getActivity(),
				items, R.layout.item));
		wheel.setCurrentItem(initPosition);
		selectedValue = initPosition;
		wheel.addChangingListener(new WheelValueListener(this));
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle("")
				.setView(view)
				.setPositiveButton("确认", new ConfirmClickListener(this))
				.setNegativeButton("取消",
						new CancelClickListener(this)).create();
		return dialog;

	}

	public void setInitPostion(int initPostion) {
		this.initPosition = initPostion;
	}

}
