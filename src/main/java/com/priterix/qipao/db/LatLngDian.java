/*
 * Holds one stored track point, mapped by the xUtils annotations to table lat_lng_dian: an
 * activity id, a creation date, a date string and a latitude/longitude pair. Every field except
 * the id has a getter and a setter.
 */
package com.priterix.qipao.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 骑行轨迹点
 */
@Table(name = "lat_lng_dian")
public class LatLngDian implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized points readable while the fields stay the same.
	 */
	private static final long serialVersionUID = -2905482262913337245L;

	/**
	 * Primary key column; this class has no accessor for it.
	 */
	@Id(column = "id")
	private int id;

	/**
	 * 活动ID
	 */
	@Column(column = "activityId")
	private String activityId;

	/**
	 * 创建日期
	 */
	@Column(column = "createDate")
	private Date createDate;

	/**
	 * 日期
	 */
	@Column(column = "dateStr")
	private String dateStr;

	/**
	 * 纬度
	 */
	@Column(column = "latitude")
	private double latitude;

	/**
	 * 经度
	 */
	@Column(column = "longitude")
	private double longitude;

	public String getActivityId() {
		return activityId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getDateStr() {
		return dateStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
