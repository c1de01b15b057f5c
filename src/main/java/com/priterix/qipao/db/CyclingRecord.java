/*
 * Persisted cycling data row in the cycling_record table that links an activity id to a data
 * string, with id and audit columns from BaseEntity.
 */
package com.priterix.qipao.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 骑行表
 */
@Table(name = "cycling_record")
public class CyclingRecord extends BaseEntity implements Serializable {
    
	private static final long serialVersionUID = 7971998417524487588L;
	
	/**
	 * 活动ID
	 */
	@Column(column = "activityId")
	private String activityId;
	/**
	 * 列表数据
	 */
	@Column(column = "data")
	private String data;

	public CyclingRecord() {
		super();
	}

	/**
	 * Goes through BaseEntity to assign a random UUID id; the no-argument form leaves the id null.
	 */
	public CyclingRecord(int createBy, Date createTime) {
		super(createBy, createTime);
	}

	/**
	 * 获取活动ID
	 */
	public String getActivityId() {
		return activityId;
	}

	/**
	 * 获取骑行数据
	 */
	public String getData() {
		return data;
	}

	/**
	 * 设置活动ID
	 */

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * 设置骑行数据
	 */

	public void setData(String data) {
		this.data = data;
	}

}
