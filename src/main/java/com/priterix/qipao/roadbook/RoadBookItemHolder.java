/*
 * Plain holder for the views of one row in BookAppraiseAdapter; the public fields start null and
 * are set by whoever builds the row.
 */
package com.priterix.qipao.roadbook;

import android.widget.TextView;

import com.priterix.qipao.custom.RoundImageView;

/**
 * 路书列表项 Holder
 * 
 */
public final class RoadBookItemHolder {

	// 发布人头像
	public RoundImageView avatarView;

	// 发布人姓名
	public TextView nameView;

	// 发布时间
	public TextView timeView;

	// 距离
	public TextView distanceView;

	final BookAppraiseAdapter adapter;

	public RoadBookItemHolder(BookAppraiseAdapter adapter) {
		this.adapter = adapter;
	}
}
