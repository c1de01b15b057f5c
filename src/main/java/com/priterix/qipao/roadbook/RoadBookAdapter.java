/*
 * Binds road-book summaries to list rows: route image, owner avatar and name, distance in
 * kilometres, start date, riding time, and the appraisal and collection counts. Rows are inflated
 * once and their views cached in a RoadBookViewHolder stored as the tag, so recycled rows only
 * rebind. Images load through one BitmapUtils created with the adapter. Mileage is divided by 1000
 * before formatting, so a stored value of 12345 is formatted from 12.345. Separately,
 * sendGetHeadHttpUtils sends an xUtils request with a fresh HttpUtils after a network check.
 */
package com.priterix.qipao.roadbook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.MathUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ViewUtil;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.custom.RoundImageView;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

public class RoadBookAdapter extends BaseAdapter {
	private static final String TAG = RoadBookAdapter.class.getSimpleName();
	private final LayoutInflater inflater;
	private List<RoadBookRspDto> data;
	private final boolean compactMode;
	/**
	 * Replaced by a new HttpUtils on every sendGetHeadHttpUtils call.
	 */
	private HttpUtils httpUtils;

	private final Context context;

	BitmapUtils bitmapUtils;

	public RoadBookAdapter(Context context, List<RoadBookRspDto> data,
			boolean compactMode) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
		this.compactMode = compactMode;

		bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return (data != null ? data.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoadBookViewHolder holder;

		if (convertView == null) {

			holder = new RoadBookViewHolder(this);

			convertView = inflater.inflate(R.layout.road_book_item, null);

			holder.image = (ImageView) convertView
					.findViewById(R.id.image_road);

			holder.headImage = (RoundImageView) convertView
					.findViewById(R.id.iv_owner);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);

			holder.mileageText = (TextView) convertView
					.findViewById(R.id.tv_mileage);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
			holder.cyclingTimeText = (TextView) convertView
					.findViewById(R.id.tv_item_cycling_time);

			holder.collectCountText = (TextView) convertView
					.findViewById(R.id.btn_collect);
			holder.appraiseCountText = (TextView) convertView
					.findViewById(R.id.btn_judge);

			convertView.setTag(holder);

		} else {
			holder = (RoadBookViewHolder) convertView.getTag();
		}

		RoadBookRspDto roadBook = data.get(position);
		if (roadBook != null) {
			// The route image is requested only when its path is non-blank.
			if (!StringHelper.isBlank(roadBook.getDetailImgPath())) {
				bitmapUtils.display(holder.image, roadBook.getDetailImgPath());

			}
			// With no owner, the else branch puts back the default head and clears the name, so a
			// recycled row shows no earlier owner.
			if (CommonUtils.isNotEmpty(roadBook.getOwner())) {
				if (!StringHelper.isBlank(roadBook.getOwner().getHeadPortrait())) {
					bitmapUtils.display(holder.headImage, roadBook.getOwner()
							.getHeadPortrait());
				} else {
					holder.headImage
							.setImageResource(R.drawable.img_default_head);
				}

				holder.nameText.setText(StringHelper.valueOf(roadBook.getOwner()
						.getShowName()));
			} else {
				holder.headImage.setImageResource(R.drawable.img_default_head);
				holder.nameText.setText("");
			}

			// 里程单位应为km
			ViewUtil.setText(holder.mileageText,
					MathUtil.getRoundDefStr1(roadBook.getMileage().intValue() / 1000d));

			
			
			holder.dateText.setText(DateUtil.toDateString(roadBook
					.getStartAt()));

			// The cycling time is passed to secondToHHMM as a whole number of seconds.
			holder.cyclingTimeText.setText(DateUtil
					.secondToHHMM(roadBook.getCyclingTime().intValue()));

			ViewUtil.setText(holder.appraiseCountText, StringHelper.valueOf(roadBook.getAppraiseCount()));

			ViewUtil.setText(holder.collectCountText, StringHelper.valueOf(roadBook.getCollectionCount()));
			
			
		}

		return convertView;

	}

	/**
	 * Without a network, this method shows the tip_netConnect toast and returns, so the callback
	 * gets neither onSuccess nor onFailure. Otherwise the request goes out with the given method,
	 * URL and params.
	 */
	public void sendGetHeadHttpUtils(HttpMethod httpMethod, String url,
			RequestParams params, RequestCallBack<String> callback) {
		httpUtils = new HttpUtils();
		// Cached responses for this instance expire after 5 * 1000 milliseconds, which is five
		// seconds.
		httpUtils.configCurrentHttpCacheExpiry(5 * 1000);
		
		if(! NetworkUtil.isNetworkAvailable(context)){
		  
			ToastUtil.showLongToast(context, R.string.tip_netConnect);
			return ;
		}
		
		httpUtils.send(httpMethod, url, params, callback);
	}

	/**
	 * Replaces the list reference only and sends no change notification.
	 */
	public void setData(List<RoadBookRspDto> data) {
		this.data = data;
	}

}
