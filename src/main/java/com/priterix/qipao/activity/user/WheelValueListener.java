/*
 * Stores each new wheel index in the picker fragment's selectedValue, so confirm reports the
 * latest position rather than the starting one.
 */
package com.priterix.qipao.activity.user;

import com.priterix.qipao.custom.widget.OnWheelChangedListener;
import com.priterix.qipao.custom.widget.WheelView;

class WheelValueListener implements OnWheelChangedListener {
	final
	WheelPickerDialogFragment fragment;

	WheelValueListener(WheelPickerDialogFragment wheelPickerDialogFragment) {
		this.fragment = wheelPickerDialogFragment;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		fragment.selectedValue = newValue;
	}

}
