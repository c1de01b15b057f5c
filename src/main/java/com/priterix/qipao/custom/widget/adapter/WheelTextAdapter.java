package com.priterix.qipao.custom.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items show a text. Each item is inflated from the item layout, and the text
 * goes into the view with the item text id, or into the item itself when that id is 0 and the
 * item is a TextView. TEXT_VIEW_ITEM_RESOURCE as the layout makes a plain centred TextView.
 */
public abstract class WheelTextAdapter extends BaseItemAdapter {

	/** Item layout that stands for a TextView made in code. */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	private static final int DEFAULT_TEXT_COLOR = 0xFF101010;
	private static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	/** The text of the item at index. */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		if (convertView == null) {
			if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
				TextView view = new TextView(context);
				view.setTextColor(DEFAULT_TEXT_COLOR);
				view.setTextSize(DEFAULT_TEXT_SIZE);
				view.setGravity(Gravity.CENTER);
				view.setLines(1);
				convertView = view;
			} else {
				convertView = inflater.inflate(itemResourceId, parent, false);
			}
		}
		TextView textView;
		if (itemTextResourceId == 0 && convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = (TextView) convertView.findViewById(itemTextResourceId);
		}
		if (textView != null) {
			CharSequence text = getItemText(index);
			textView.setText(text == null ? "" : text);
		}
		return convertView;
	}
}
