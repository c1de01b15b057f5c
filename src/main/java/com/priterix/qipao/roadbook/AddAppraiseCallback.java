/*
 * Handles the server reply to posting a comment from the road book detail screen. Both outcomes
 * close the activity's progress dialog and show a toast; success also clears the comment box,
 * raises the shown comment count and reloads the first page of comments.
 */
package com.priterix.qipao.roadbook;

import android.widget.Toast;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 
* 发表评论
 * 
 */
class AddAppraiseCallback extends RequestCallBack<String> {

	final RoadBookDetailActivity activity;

	AddAppraiseCallback(RoadBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtil.e("TAG ", "onFailure:========="+error.getMessage());
			// 评论失败
			activity.disMissDialog();
			 Toast.makeText(activity,R.string.add_appraise_failed, Toast.LENGTH_LONG).show();

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtil.e(RoadBookDetailActivity.TAG, "addComment onSuccess==");
		// 清空输入框
		activity.edtComment.setText("");
		

			// 评论成功
			activity.disMissDialog();
			Toast.makeText(activity, R.string.add_appraise_success, Toast.LENGTH_LONG).show();
			// 评论数量增加
			activity.appraiseCount++;
			// setAppraiseCount redraws from the field raised just above, so the increment must
			// come first.
			activity.setAppraiseCount();
			
			activity.LoadingData(1); // 评论数量增加后，加载评论列表
	}
}
