package com.priterix.qipao.custom.widget;

/**
 * Told each time the current item of a wheel changes, by a drag or by setCurrentItem.
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);

}
