/*
 * Wheel adapter that shows one string per wheel position. It inflates either the default item
 * layout or one the caller gives, and writes each string into the text view set by
 * setItemTextResource.
 */
package com.priterix.qipao.activity.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.priterix.qipao.R;
import com.priterix.qipao.custom.widget.adapter.WheelTextAdapter;

import java.util.List;

public class StringWheelAdapter extends WheelTextAdapter {
    
	
	private final List<String> items;
	public StringWheelAdapter(Context context, List<String> items) {
		super(context, R.layout.awheel_itemname_layout, 0);

		this.items = items;
		setItemTextResource(R.id.text);
	}
	
	public StringWheelAdapter(Context context, List<String> items, Integer item_layout_id) {
		super(context, item_layout_id, 0);

		this.items = items;
		setItemTextResource(R.id.text);
	}
	
	
	/**
	 * Only this constructor lets the caller choose the text view id; the other two use R.id.text.
	 */
	public StringWheelAdapter(Context context, List<String> items, Integer item_layout_id, Integer itemtext_id) {
		super(context, item_layout_id, 0);

		this.items = items;
		setItemTextResource(itemtext_id);
	}
 

	@Override
	protected CharSequence getItemText(int index) {
		// A null list gives empty text here, and getItemsCount then reports 0, so the wheel shows
		// no rows.
		return items!=null?items.get(index):"";
	}
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}
	@Override
	public int getItemsCount() {
		return items!=null?items.size():0;
	}
 
}
