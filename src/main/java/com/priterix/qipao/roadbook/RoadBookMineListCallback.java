/*
 * Handles a page of the user's own road books: it saves the page locally, appends it to listdata
 * without repeats, advances pageNumber and hands the list to the adapter. Every outcome posts code
 * 5 so the handler stops the spinner and redraws. An empty page toasts only when nothing is listed
 * yet, and it clears pullDown.
 */
package com.priterix.qipao.roadbook;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;
import com.priterix.qipao.dto.json.receive.RoadBookRspPage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 我的路书列表
 *
 */
class RoadBookMineListCallback extends RequestCallBack<String> {

	final RoadBookMineActivity activity;

	RoadBookMineListCallback(RoadBookMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

		Message message = new Message();
		message.what = 5;
		activity.handler.sendMessage(message);

		if (CyclingUtils.isCommonErr(error, activity)) {
			Log.e(RoadBookMineActivity.TAG, "server CommonErr==="
					+ error.getExceptionCode());
			return;
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		LogUtil.e(RoadBookMineActivity.TAG, "requestDataList onSuccess");

		String result = responseInfo.result;
		RoadBookRspPage page = JSON.parseObject(result, RoadBookRspPage.class);

		// The page goes to saveRoadBookClient even when it is empty or null.
		List<RoadBookRspDto> list = page.getContent();
		
		// 保存我的路书到客户端
		activity.saveRoadBookClient(list);

		// 请求数据不为空
		if (!CollectionUtil.isEmpty(list)) {

			// pageNumber moves on only for a non-empty page.
			activity.pageNumber++;

			if (CollectionUtil.isEmpty(activity.listdata)) {
				activity.listdata = CollectionUtil.init();
			}

			// Every page is appended, page 1 included, and then repeats are dropped while keeping
			// order.
			activity.listdata.addAll(list);

			activity.listdata = CollectionUtil
					.removeDuplicateWithOrder(activity.listdata);

			LogUtil.e("TAG", "listdata.size=" + activity.listdata.size());

			activity.adapter.setData(activity.listdata);

			Message msg = new Message();
			msg.what = 5;
			activity.handler.sendMessage(msg);
		} else {
			// 请求数据为空
			Message msg = new Message();
			msg.what = 5;
			activity.handler.sendMessage(msg);

			if (CollectionUtil.isEmpty(activity.listdata)) {
				activity.adapter.setData(activity.listdata);

				Toast.makeText(activity.getApplicationContext(),
						R.string.roadbook_mine_empty,
						Toast.LENGTH_SHORT).show();
			}
			// pullDown is cleared once a page comes back empty.
			activity.pullDown = false;
		}
	}
}
