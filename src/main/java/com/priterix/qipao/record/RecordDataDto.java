/*
 * A serializable holder that pairs a list of speed samples with a list of RoadBookDto position
 * points; both lists stay null until their setters are called.
 */
package com.priterix.qipao.record;

import cn.com.veltatec.android.roadbook.RoadBookDto;

import java.io.Serializable;
import java.util.List;

public class RecordDataDto implements Serializable {

	private static final long serialVersionUID = 7545231550812937068L;

	private List<RecordSpeedDto> speedData;

	private List<RoadBookDto> latLonData;

	public RecordDataDto() {

	}

	public List<RoadBookDto> getLatLonData() {
		return latLonData;
	}

	public List<RecordSpeedDto> getSpeedData() {
		return speedData;
	}

	public void setLatLonData(List<RoadBookDto> latLonData) {
		this.latLonData = latLonData;
	}

	public void setSpeedData(List<RecordSpeedDto> speedData) {
		this.speedData = speedData;
	}
}
