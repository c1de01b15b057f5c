/*
 * Handles the reply to adding (POST) or removing (any other method) a road book from the user's
 * collection. On failure it closes the dialog and toasts the matching error. On success it updates
 * the collected flag and the button icon, toasts, and broadcasts the change with the row index.
 * When viewFlag is set it also broadcasts a row removal and finishes the activity.
 */
package com.priterix.qipao.roadbook;

import android.content.Intent;
import android.widget.Toast;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 创建/删除收藏路书
 * 
 * 
 */
class CollectionRequestCallback extends RequestCallBack<String> {

	final RoadBookDetailActivity activity;

	// 删除||创建，当前的methodType
	final HttpRequest.HttpMethod method;

	CollectionRequestCallback(RoadBookDetailActivity activity,
			HttpRequest.HttpMethod method) {
		this.activity = activity;
		this.method = method;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
		if(CyclingUtils.isCommonErr(error, activity)){
			LogUtil.e(RoadBookDetailActivity.TAG, "server CommonErr==="
					+ error.getExceptionCode());
		}
		
		activity.disMissDialog();


			if (HttpRequest.HttpMethod.POST.equals(method)) {
				// 创建收藏路书失败
				Toast.makeText(activity,
						R.string.roadbook_detail__collection_fail,
						Toast.LENGTH_LONG).show();

			} else {
				// 取消收藏失败
				Toast.makeText(activity,
						R.string.roadbook_detail__cancel_collection_fail,
						Toast.LENGTH_LONG).show();
			}
		

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		LogUtil.e(RoadBookDetailActivity.TAG, "requestRoadbookCollections onSuccess");

		activity.disMissDialog();

		// Sent in both broadcasts: true after adding, false after removal.
		boolean saveOrCancel = true;

			if (HttpRequest.HttpMethod.POST.equals(method)) {
				// 创建收藏
				
				activity.roadBookMapDto.setCollected(true);
				activity.btnCollection.setImageResource(R.drawable.roadbook_unlike);

				// 收藏路书成功
				Toast.makeText(activity, R.string.roadbook_detail__collection,
						Toast.LENGTH_LONG).show();

			} else {
				// 取消收藏
				activity.roadBookMapDto.setCollected(false);


				// When opened from the collected list the icon is left alone, since the activity
				// finishes further down.
				if (!activity.viewFlag) {
					activity.btnCollection
							.setImageResource(R.drawable.road_book_detail_favor);
				}
				activity.disMissDialog();

				Toast.makeText(activity,
						R.string.roadbook_detail__collection_cancel,
						Toast.LENGTH_LONG).show();
				saveOrCancel = false;
			}


		// 广播通知主页面
		Intent intent = new Intent("broad_record_change_action");
		intent.putExtra("saveOrCancel", saveOrCancel);
		intent.putExtra("listIndex", activity.index); // 列表中序号（从0开始）
		activity.sendBroadcast(intent);

		// 如果从收藏列表打开，删除一个item
		if (activity.viewFlag) {
			// CollectionCancelReceiver listens for this action and removes the row at listIndex.
			Intent intent1 = new Intent("broad_collection_cancel_action");
			intent1.putExtra("saveOrCancel", saveOrCancel);
			intent1.putExtra("listIndex", activity.index);
			activity.sendBroadcast(intent1);

			// 返回列表
			activity.finish();
		}
	}
}
