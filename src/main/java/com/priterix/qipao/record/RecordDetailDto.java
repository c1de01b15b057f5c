/*
 * A serializable pairing of one saved ride record with its track and speed data, carried as an
 * Intent extra. RecordDetailActivity reads both parts and writes the record back after a rename.
 */
package com.priterix.qipao.record;

import com.priterix.qipao.db.ActivityCyclingRecord;

import java.io.Serializable;

public class RecordDetailDto implements Serializable{

	private static final long serialVersionUID = -4188520104298306469L;
	private ActivityCyclingRecord activityCyclingRecord;
	private RecordDataDto recordData;
	
	public ActivityCyclingRecord getActivityCyclingRecord() {
		return activityCyclingRecord;
	}
	public RecordDataDto getRecordData() {
		return recordData;
	}
	public void setActivityCyclingRecord(
			ActivityCyclingRecord activityCyclingRecord) {
		this.activityCyclingRecord = activityCyclingRecord;
	}
	public void setRecordData(RecordDataDto recordData) {
		this.recordData = recordData;
	}
	
	
	
}
