/*
 * Handles the loader's messages on the handler's thread. 0 gives records and groupedRecords to the
 * adapter, expands every month and redraws the totals; -1 closes the dialog and asks the server
 * for all records.
 */
package com.priterix.qipao.fragment;

import android.os.Handler;
import android.os.Message;

import cn.com.veltatec.android.util.CollectionUtil;

import com.priterix.qipao.dto.json.receive.PageQueryDto;

class RecordMessageCallback implements Handler.Callback {
	final CyclingRecordFragment fragment;

	RecordMessageCallback(CyclingRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.adapter.setChildren(fragment.groupedRecords);
			fragment.adapter.setGroups(fragment.records);
			if (!CollectionUtil.isEmpty(fragment.records)) {
				for (int i = 0; i < fragment.records.size(); i++) {
					fragment.recordList.expandGroup(i);
				}
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.viewTotalMileageTime();
			fragment.missDialog();
			break;
		case -1:
			// 没值，网络请求
			fragment.missDialog();
			fragment.requestParams = new PageQueryDto();
			fragment.requestParams.setPageNumber(1);
			// Integer.MAX_VALUE as the page size asks for every record in one page.
			fragment.requestParams.setPageSize(Integer.MAX_VALUE);
			fragment.requestActivityCyclingRecordList(fragment.getActivity(),
					fragment.requestParams, 1, fragment.handler);

			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
