/*
 * Click handler bound to one row's image; it opens the mine-detail screen for that row's road book
 * through the adapter.
 */
package com.priterix.qipao.roadbook;

import android.view.View;

import com.priterix.qipao.dto.json.receive.RoadBookRspDto;

// 详情查看
class DetailClickListener implements android.view.View.OnClickListener {
	final RoadBookAdapter2 adapter;
	
	final RoadBookRspDto dto;
	
	DetailClickListener(RoadBookAdapter2 adapter, RoadBookRspDto dto){
		this.adapter = adapter;
		this.dto = dto;
	}

	@Override
	public void onClick(View v) {
		adapter.openMineDetail(dto);
	}

}
