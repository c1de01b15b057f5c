/*
 * Handles the response to posting a whole road book from RoadBookMineDetialActivity. On success it
 * shows a toast, flags the activity's DTO as shared, switches the button to unshare, and updates
 * the local RoadBook row as uploaded and shared for the logged-in user. On failure it logs the
 * exception code only when CyclingUtils.isCommonErr returns true.
 */
package com.priterix.qipao.roadbook;

import android.widget.Toast;

import cn.com.veltatec.android.util.LogUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.db.RoadBook;
import com.priterix.qipao.dto.json.receive.RoadBookRspDto;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RoadBookUploadCallback extends
		RequestCallBack<String> {
	 final RoadBookMineDetialActivity activity;
			

	RoadBookUploadCallback(RoadBookMineDetialActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onFailure(HttpException error,
			String msg) {
		if(CyclingUtils.isCommonErr(error,activity)){
			LogUtil.e(RoadBookMineDetialActivity.TAG, "server CommonErr==="+error.getExceptionCode());
		}
	}

	@Override
	public void onSuccess(
			ResponseInfo<String> responseInfo) {

		Toast.makeText(activity,
				R.string.share_success, Toast.LENGTH_LONG)
		.show();
		activity.roadBookRspDto
		.setShareMark(true);
		
		RoadBook rb=RoadBookRspDto.dtoToRbEntity(activity.roadBookRspDto);
		rb.setUploadServer(true);
		rb.setShareMark(true);
		rb.setUserId(CyclingUtils.getLoginId(activity));
		activity.btnShare.setText(R.string.roadbook_mine_detial_btn_unshare);
		
		
		
		try {
			// update writes over the existing row; if it throws, the error is logged, and the
			// in-memory DTO and button stay in the shared state.
			activity.dbUtils.update(rb);
		} catch (DbException e) {
			LogUtil.e(RoadBookMineDetialActivity.TAG, e.getMessage(), e);
		}

	}

}
