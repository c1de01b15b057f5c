/*
 * Binds a list of road books to rows showing a cover image, owner avatar, name, distance in km,
 * start date, riding time, and comment and collection counts. Each row keeps a ViewHolder in its
 * view tag. Tapping a row's image goes through DetailClickListener back to openMineDetail, which
 * writes the book's data to a fixed .gpx file and starts the detail screen. The adapter also has
 * an HTTP helper that sends a request only while the network is up.
 */
package com.priterix.qipao.roadbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.NetworkUtil;
import cn.com.veltatec.android.util.StorageUtils;
import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;
import cn.com.veltatec.android.util.ViewUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 
 * 路书列表
 * 
 */
public class RoadBookAdapter2 extends BaseAdapter {

	private static final String TAG = RoadBookAdapter.class.getSimpleName();

	private final LayoutInflater inflater;

	private final Context context;

	/**
	 * May be null, in which case getCount reports 0; setData replaces it without notifying, so
	 * callers must call notifyDataSetChanged afterwards.
	 */
	private List<RoadBookRspDto> dataList;

	/**
	 * xUtils bitmap loader that fetches cover and avatar images asynchronously into row views.
	 */
	BitmapUtils imageLoader;

	public RoadBookAdapter2(Context context, List<RoadBookRspDto> dataList) {
		this.context = context;
		this.dataList = dataList;

		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new BitmapUtils(context);
	}

	// 打开路书/轨迹详情界面
	final void openMineDetail(RoadBookRspDto book) {
		// The book goes in as a Serializable extra, and its data is also written to one fixed file
		// name, so each call overwrites that file.
		Intent intent = new Intent(context,
				RoadBookMineDetialActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("roadbookdetailactivity_detail_data_mine", book);
		intent.putExtras(bundle);

		// 保存文件
		StorageUtils.writeFileData(
				"roadbook_mine_detailactivity_detail_data.gpx", book.getData(),
				context);

		// NEW_TASK is required because context may not be an Activity, and starting an activity
		// from a non-Activity context without it throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so ids do not stay stable when the data changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row looks up its views; a recycled row reuses the holder from
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder(this);

			// Inflating with a null parent ignores the layout root's LayoutParams.
			convertView = inflater.inflate(R.layout.roadbook_list_item2, null);
			holder.detailImage = (ImageView) convertView
					.findViewById(R.id.road_book_detail_image);

			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);

			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.mileageView = (TextView) convertView
					.findViewById(R.id.road_book_mileage);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.road_book_time);
			holder.durationView = (TextView) convertView
					.findViewById(R.id.road_book_duration);

			holder.collectionCountView = (TextView) convertView
					.findViewById(R.id.roadbook_collection_count);

			holder.appraiseCountView = (TextView) convertView
					.findViewById(R.id.roadbook_appraise_count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RoadBookRspDto roadBook = dataList.get(position);

		// A null item or a blank detail image path skips binding, so a recycled row keeps what it last
		// showed.
		if (roadBook != null) {

			if (!StringHelper.isBlank(roadBook.getDetailImgPath())) {
				// 路书详情
				imageLoader.display(holder.detailImage,
						roadBook.getDetailImgPath());
			}

			if (CommonUtils.isNotEmpty(roadBook.getOwner())) {
				if (!StringHelper.isBlank(roadBook.getOwner().getHeadPortrait())) {

					// 发布人头像
					imageLoader.display(holder.avatar, roadBook.getOwner()
							.getHeadPortrait());
				} else {
					holder.avatar.setImageResource(R.drawable.img_default_head);
				}

				holder.nameView.setText(StringHelper.valueOf(roadBook.getName()));

			}

			// 单位米
			int mile = roadBook.getMileage().intValue();

			// Metres to kilometres after intValue drops any fraction; e.g. 12345.6 m becomes
			// 12345, then 12.345 km.
			double dmile = mile / 1000.0;

			// 距离
			ViewUtil.setText(holder.mileageView, StringHelper.valueOf(dmile));

			holder.timeView.setText(DateUtil.toDateString(roadBook
					.getStartAt()));

			// 骑行时间 X小时X分钟
			holder.durationView.setText(DateUtil.secondToHHMM(roadBook
					.getCyclingTime().intValue()));

			ViewUtil.setText(holder.appraiseCountView,
					StringHelper.valueOf(roadBook.getAppraiseCount()));

			ViewUtil.setText(holder.collectionCountView,
					StringHelper.valueOf(roadBook.getCollectionCount()));

			// 详情
			holder.detailImage
					.setOnClickListener(new DetailClickListener(this, roadBook));

		}

		return convertView;
	}

	/**
	 * 异步请求处理
	 * 
	 * @param path
	 */
	public void sendGetHeadHttpUtils(HttpRequest.HttpMethod methodType,
			String path, RequestParams params, RequestCallBack<String> callback) {

		// 创建一个异步对象
		httpUtils = new HttpUtils();

		// When offline it toasts a server error and sends nothing, so the callback is never
		// invoked.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			ToastUtil.showLongToast(context, R.string.error_server);
			return;

		} else {
			// 发送请求
			httpUtils.send(methodType, path, params, callback);
		}

	}

	/**
	 * 异步请求
	 */
	private HttpUtils httpUtils;

	/**
	 * Swaps the list without notifying; see dataList.
	 */
	public void setData(List<RoadBookRspDto> listData) {
		this.dataList = listData;
	}
}
