/*
 * Parses a page of collected road books into the collected screen's listdata and posts code 5 to
 * its handler; an empty page sets the empty message and posts 4. Page 1 replaces the list, while
 * later pages append and then drop repeats while keeping order. Failures close the dialog and post
 * 4 so the refresh spinner stops.
 */
package com.priterix.qipao.roadbook;

import android.os.Message;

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
 * 已收藏路书列表
 * 
 * 
 */
class RoadBookCollectedListCallback extends RequestCallBack<String> {

	final RoadBookCollectedActivity activity;

	RoadBookCollectedListCallback(RoadBookCollectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {

		activity.disMissDialog();
		// Posted before the common-error check, so the handler runs whether or not that check
		// returns early.
		Message failMsg = new Message();
		failMsg.what = 4;
		activity.handler.sendMessage(failMsg);
		if(CyclingUtils.isCommonErr(error, activity)){
			LogUtil.e(RoadBookCollectedActivity.TAG, "server CommonErr==="
					+ error.getExceptionCode());
			return;
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		LogUtil.e(RoadBookCollectedActivity.TAG, "requestDataList onSuccess");
		activity.disMissDialog();

		String result = responseInfo.result;
		RoadBookRspPage page = JSON.parseObject(result,
				RoadBookRspPage.class);

		List<RoadBookRspDto> list = page.getContent();

		Message msg = new Message();
		// 请求数据为空
		if (CollectionUtil.isEmpty(list)) {
			String err = activity.getString(R.string.data_empty);
			activity.setEmptyMessage(err);
			msg.what = 4;
		} else {
			if (CollectionUtil.isEmpty(activity.listdata)) {
				activity.listdata = CollectionUtil.init();
			}

			// pageNumber is only read here, never advanced.
			if (activity.pageNumber == 1) {
				activity.listdata = list;
			} else {
				activity.listdata.addAll(list);
				// Drops repeats while keeping order, so a book returned on two pages is listed
				// once.
				activity.listdata = CollectionUtil
						.removeDuplicateWithOrder(activity.listdata);
				LogUtil.e("TAG", "listdata.size="
						+ activity.listdata.size());
			}

			msg.what = 5;
		}
		activity.handler.sendMessage(msg);

	}
}
