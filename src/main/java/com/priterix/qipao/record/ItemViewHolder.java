/*
 * Holds references to the widgets of one record list row, together with the RecordListAdapter
 * passed in; every view field is public and stays null until something assigns it.
 */
package com.priterix.qipao.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemViewHolder
{
    final RecordListAdapter owner;
    
    public ImageView iconView;
    public View divider;
    public TextView titleView;
    public TextView mileageView;
    public TextView timeView;
    public TextView dateView;
    public RelativeLayout topLayout;
    public RelativeLayout bottomLayout;
    
    public ItemViewHolder(RecordListAdapter owner)
    {
        this.owner = owner;
    }
    
}
