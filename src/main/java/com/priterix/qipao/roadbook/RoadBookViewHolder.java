/*
 * Caches the views of one road-book row so RoadBookAdapter.getView can rebind a recycled row
 * without finding its views again; it also keeps the adapter that created it.
 */
package com.priterix.qipao.roadbook;

import android.widget.ImageView;
import android.widget.TextView;

import com.priterix.qipao.custom.RoundImageView;

public final class RoadBookViewHolder {
	public ImageView image;
	public TextView nameText;
	public RoundImageView headImage;
	public TextView mileageText;
	public TextView dateText;
	public TextView cyclingTimeText;
	public TextView collectCountText;
	public TextView appraiseCountText;
	
	final RoadBookAdapter adapter;
	public RoadBookViewHolder(RoadBookAdapter adapter){
		this.adapter=adapter;
	}
}
