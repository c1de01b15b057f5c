/*
 * Holds the views of one album row. DayAlbumAdapter finds them once when it inflates the row and
 * then gets them back through the row's tag when the row is reused.
 */
package com.priterix.qipao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DayAlbumViewHolder {
	final DayAlbumAdapter owner;
	public ImageView                photo1;
	public ImageView                photo2;
	public ImageView                photo3;
	public ImageView                photo4;
	public TextView                 countText;
	public TextView                 dateText;
	public TextView                 yearText;
	public TextView                 monthText;
	public LinearLayout             yearLayout;
	public DayAlbumViewHolder(DayAlbumAdapter owner){
		this.owner = owner;
	}
}
