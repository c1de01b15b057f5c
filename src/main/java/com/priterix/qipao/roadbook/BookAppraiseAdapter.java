/*
 * Binds appraisal entries to list rows, each showing the owner's avatar and display name, a
 * friendly creation time and the appraisal text. A row is inflated once, and its child views are
 * cached in a RoadBookItemHolder kept as the view's tag, so recycled rows reuse that holder
 * instead of looking the views up again. Avatars with a non-blank URL are loaded through
 * BitmapUtils, and setData replaces the backing list without notifying the list view.
 */
package com.priterix.qipao.roadbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ViewUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.TimeFormatHelper;
import com.priterix.qipao.custom.RoundImageView;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class BookAppraiseAdapter extends BaseAdapter {

	public BookAppraiseAdapter(Context context, List<BookAppraiseResDto> data) {
		this.httpUtils = new BitmapUtils(context);
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	private final LayoutInflater inflater;
	private List<BookAppraiseResDto> data;
	BitmapUtils httpUtils;

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView is never asked for a position in a
		// missing list.
		return (CollectionUtil.isEmpty(data) ? 0 : data.size());
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the list is null or empty; an out-of-range position on a
		// non-empty list still throws from List.get.
		return (CollectionUtil.isEmpty(data) ? null : data.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoadBookItemHolder holder;

		if (convertView == null) {

			holder = new RoadBookItemHolder(this);

			// Inflating with a null parent means the row root's layout_ attributes are not applied
			// by any parent.
			convertView = inflater.inflate(R.layout.appriase_item, null);

			holder.avatarView = (RoundImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_appraise_name);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_appraise_time);

			holder.distanceView = (TextView) convertView
					.findViewById(R.id.tv_appraise_data);

			convertView.setTag(holder);
		} else {
			holder = (RoadBookItemHolder) convertView.getTag();
		}
		BookAppraiseResDto appraiseCurrent = data.get(position);
		// With no owner, the default avatar and an empty name are shown.
		holder.avatarView.setImageResource(R.drawable.img_default_head);
		holder.nameView.setText("");
		// The avatar is replaced only when an owner is present: a non-blank head portrait URL is
		// shown through BitmapUtils, otherwise the default head is set again.
		if (CommonUtils.isNotEmpty(appraiseCurrent.getOwner())) {
			if (!StringHelper.isBlank(appraiseCurrent.getOwner()
					.getHeadPortrait())) {
				httpUtils.display(holder.avatarView, appraiseCurrent.getOwner()
						.getHeadPortrait());
			} else {
				holder.avatarView.setImageResource(R.drawable.img_default_head);
			}
			
			ViewUtil.setText(holder.nameView
			  , appraiseCurrent.getOwner().getShowName());

		}

		
		ViewUtil.setText(holder.timeView,
				TimeFormatHelper.friendly_time(appraiseCurrent.getCreatedDate()));
		
		// A null appraisal text is turned into an empty string before ViewUtil.setText receives
		// it.
		ViewUtil.setText(holder.distanceView,
				StringHelper.nullStrToEmpty(appraiseCurrent.getAppraiseData()));
		return convertView;
	}

	/**
	 * Only swaps the reference; the list view shows the new entries once notifyDataSetChanged is
	 * called.
	 */
	public void setData(List<BookAppraiseResDto> data) {
		this.data = data;
	}

}
