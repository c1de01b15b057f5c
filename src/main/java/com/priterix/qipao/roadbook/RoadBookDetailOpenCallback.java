/*
 * Handles the reply to fetching one collected road book's details. On success it parses the map
 * DTO, writes its data to a fixed .gpx file, records module use and starts RoadBookDetailActivity
 * for a result with the DTO, the row index and viewFlag set to true. On failure it closes the
 * dialog and toasts a server error unless CyclingUtils treats it as a common error.
 */
package com.priterix.qipao.roadbook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.StorageUtils;

import com.alibaba.fastjson.JSON;
import com.priterix.qipao.R;
import com.priterix.qipao.aboutapp.ModuleType;
import com.priterix.qipao.aboutapp.ModuleUseDao;
import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.dto.json.receive.RoadBookMapDTO;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 查看路书详情
 * 
 * 
 */
class RoadBookDetailOpenCallback extends RequestCallBack<String> {

	final ProgressDialog dialog;

	final RoadBookCollectedActivity activity;

	/**
	 * Row position in listdata, handed to the detail screen as the listIndex extra.
	 */
	final int listIndex;

	RoadBookDetailOpenCallback(RoadBookCollectedActivity activity,
			ProgressDialog dialog, int listIndex) {
		this.activity = activity;
		this.dialog = dialog;

		this.listIndex = listIndex;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dialog.dismiss();
		
		if(CyclingUtils.isCommonErr(error, activity)){
			LogUtil.e(RoadBookCollectedActivity.TAG, "server CommonErr==="
					+ error.getExceptionCode());
			return;
		}
		LogUtil.e(RoadBookCollectedActivity.TAG, "open road book detail failed: " + msg, error);
		Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Dismissed first, so the dialog closes even if parsing fails below.
		dialog.dismiss();

		// 转化成地图坐标
		RoadBookMapDTO bookResponseDto = JSON.parseObject(responseInfo.result,RoadBookMapDTO.class);
		// 数据保存到文件
		StorageUtils.writeFileData(
				"roadbookdetailactivity_detail_data.gpx",
				bookResponseDto.getData(),
				activity);

		// 跳转到详情界面
		Intent intent = new Intent(activity,
				RoadBookDetailActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable("roadbookdetailactivity_detail_data",
				bookResponseDto);
		bundle.putInt("listIndex", listIndex);

		// viewFlag marks this opening as coming from the collected list.
		bundle.putBoolean("viewFlag", true);

		intent.putExtras(bundle);
		
		ModuleUseDao.save(activity,ModuleType.faxianxiangqing);
		// The request code identifies this launch when the result comes back.
		activity.startActivityForResult(intent, RoadBookCollectedActivity.ROADBOOKDETAI);
	}
}
