/*
 * Receives the reply to a records download started by RecordListAdapter.requestRecords and
 * dismisses the loading dialog on either outcome. A failure shows a short toast and passes the
 * error to CyclingUtils.isCommonErr. On success, arcId and byDate choose the handler: a date alone
 * means a day's list of rides, and an id alone means one ride. Any other pairing only dismisses
 * the dialog.
 */
package com.priterix.qipao.record;

import android.app.ProgressDialog;

import cn.com.veltatec.android.util.StringHelper;
import cn.com.veltatec.android.util.ToastUtil;

import com.priterix.qipao.R;
import com.priterix.qipao.common.CyclingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RecordRequestCallback extends RequestCallBack<String> {
	final ProgressDialog dialog;
	final String arcId;
	final String byDate;
	/**
	 * The adapter supplies the context and the two response handlers.
	 */
	final RecordListAdapter adapter;

	RecordRequestCallback(RecordListAdapter adapter, ProgressDialog dialog,
			String arcId, String byDate) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.arcId = arcId;
		this.byDate = byDate;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		dialog.dismiss();
		ToastUtil.showShortToast(adapter.context,
				adapter.context.getString(R.string.record_request_failure));
		if (CyclingUtils
				.isCommonErr(error, adapter.context)) {

		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		dialog.dismiss();
		// Each check requires one value empty and the other set, so a reply that carries both or
		// neither reaches no handler.
		if (StringHelper.isEmpty(arcId) && !StringHelper.isEmpty(byDate)) {
			// 若干次骑行记录
			adapter.handleRecordListResponse(responseInfo);
		} else if (StringHelper.isEmpty(byDate) && !StringHelper.isEmpty(arcId)) {
			// 单次骑行记录
			adapter.handleSingleRecordResponse(responseInfo);
		}
	}

}
