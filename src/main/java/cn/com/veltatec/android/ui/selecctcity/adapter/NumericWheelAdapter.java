package cn.com.veltatec.android.ui.selecctcity.adapter;

import android.content.Context;

import com.priterix.qipao.custom.widget.adapter.WheelTextAdapter;

/**
 * Wheel items for the whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter extends WheelTextAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, TEXT_VIEW_ITEM_RESOURCE, 0);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.valueOf(minValue + index);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
