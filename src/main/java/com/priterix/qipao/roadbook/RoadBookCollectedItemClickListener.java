/*
 * Turns a tap on the collected list into a detail request, passing the tapped road book's id and
 * list index to requestList.
 */
package com.priterix.qipao.roadbook;

import android.view.View;
import android.widget.AdapterView;

import com.priterix.qipao.dto.json.receive.RoadBookRspDto;

class RoadBookCollectedItemClickListener implements
		AdapterView.OnItemClickListener {

	final RoadBookCollectedActivity activity;

	RoadBookCollectedItemClickListener(RoadBookCollectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Adapter positions are one ahead of listdata; e.g. position 1 maps to item 0, and
		// position 0 or any beyond the end is ignored.
		position = position - 1;
		
		if (activity.listdata.isEmpty()||position<0||position > (activity.listdata.size()-1)) {
			return;
		}
		RoadBookRspDto roadBookRspDto = activity.listdata.get(position);
		
		String roadBookId = roadBookRspDto.getId();
		activity.requestList(roadBookId,position);
		

	}
}
