/*
 * Parses a page of comments for the road book detail screen, merges it into the activity's
 * listdata, then posts a message code to the activity's handler to redraw. Page 1 replaces the
 * list and later pages append. pageNumber advances only when a non-empty page arrives. On failure
 * it ends the pull-to-refresh spinner and lets CyclingUtils deal with common server errors.
 */
package com.priterix.qipao.roadbook;

import android.os.Message;

import cn.com.veltatec.android.util.CollectionUtil;
import cn.com.veltatec.android.util.LogUtil;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 评论列表查询
 * 
 * 
 */
class AppraiseListCallback extends RequestCallBack<String> {

	final RoadBookDetailActivity activity;

	AppraiseListCallback(RoadBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.appraiseListView.onRefreshComplete();
		
		if(CyclingUtils.isCommonErr(error, activity)){
			LogUtil.e(RoadBookDetailActivity.TAG, "server CommonErr==="
					+ error.getExceptionCode());
			return;
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {

		LogUtil.e("TAG ", "getCommentList onSuccess");
		
		BookAppraiseRspPage page = JSON.parseObject(responseInfo.result,BookAppraiseRspPage.class);

		List<BookAppraiseResDto> list = page.getContent();

		// 请求数据不为空
		if (!CollectionUtil.isEmpty(list)) {
			if (CollectionUtil.isEmpty(activity.listdata)) {
				activity.listdata = CollectionUtil.init();
			}

			// When pageNumber is 1 the received list replaces listdata, otherwise it is appended;
			// because of the increment below, a second successful reply without a reset to 1
			// appends.
			if (activity.pageNumber == 1) {
				activity.listdata = list;
			} else {
				activity.listdata.addAll(list);
			}

			activity.pageNumber++;

			LogUtil.e("TAG", "listdata.size=" + activity.listdata.size());
			
			Message msg = new Message();
			msg.what = 5;
			activity.handler.sendMessage(msg);
		}else{
			// 数据为空
			Message msg = new Message();
			// Code 4 marks an empty page, and pageNumber is not advanced.
			msg.what = 4;
			activity.handler.sendMessage(msg);
		}

	}
}
