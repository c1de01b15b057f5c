package com.priterix.qipao.roadbook;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 我的路书列表项 Holder (RoadBookAdapter2), kept in the row's tag.
 */
final class ViewHolder {
	// 路书详情图
	ImageView detailImage;
	// 发布人头像
	ImageView avatar;
	TextView nameView;
	TextView mileageView;
	TextView timeView;
	TextView durationView;
	TextView collectionCountView;
	TextView appraiseCountView;

	final RoadBookAdapter2 adapter;

	ViewHolder(RoadBookAdapter2 adapter) {
		this.adapter = adapter;
	}
}
