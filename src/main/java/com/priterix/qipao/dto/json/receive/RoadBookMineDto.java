/*
 * Describes one road book record with user and area ids, creation, upload and download dates,
 * start and end times, points and places, counters, an image path and a city code. The getters for
 * places, points and shareMark turn null into an empty string, while every other getter returns
 * the raw field, so boxed counters and dates may come back null. toString prints most of the
 * fields for logs.
 */
package com.priterix.qipao.dto.json.receive;

import com.lidroid.xutils.db.annotation.Column;

import java.io.Serializable;
import java.util.Date;

public class RoadBookMineDto implements Serializable {

	private static final long serialVersionUID = 8364250447842496424L;
	private String id;

	private Integer userId;
	private Integer areaId;

	private Date recordCreateAt;

	private Date uploadAt;

	private String name;

	/**
	 * shareMark is a String here, whereas RoadBookRspDto stores it as a boolean.
	 */
	private String shareMark;

	private Date downladAt;

	private Date startAt;

	private String startPoint;

	/**
	 * The xUtils Column annotation binds startPlace to the start_place column; it is the only
	 * field in this class that names its column.
	 */
	@Column(column = "start_place")
	private String startPlace;

	private Date endAt;

	private String endPlace;

	private String endPoint;

	/**
	 * The counters are boxed Integers whose getters return null when unset, unlike RoadBookRspDto,
	 * where most count getters replace null with 0.
	 */
	private Integer mileage;

	private Integer appraiseCount;

	private Integer collectionCount;
	private Integer useCount;

	private String detailImgPath;

	private Integer cityCode;

	public Integer getAppraiseCount() {
		return appraiseCount;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public Integer getCityCode() {
		return cityCode;
	}

	public Integer getCollectionCount() {
		return collectionCount;
	}

	public String getDetailImgPath() {
		return detailImgPath;
	}

	public Date getDownladAt() {
		return downladAt;
	}

	public Date getEndAt() {
		return endAt;
	}

	public String getEndPlace() {
		// Returns an empty string for a null endPlace, so callers can display or concatenate it
		// without a null check; endPoint, shareMark, startPlace and startPoint follow the same
		// rule.
		return endPlace == null ? "" : endPlace;
	}

	public String getEndPoint() {
		return endPoint == null ? "" : endPoint;
	}

	public String getId() {
		return id;
	}

	public Integer getMileage() {
		return mileage;
	}

	public String getName() {
		return name;
	}

	public Date getRecordCreateAt() {
		return recordCreateAt;
	}

	public String getShareMark() {
		return shareMark == null ? "" : shareMark;
	}

	public Date getStartAt() {
		return startAt;
	}

	public String getStartPlace() {
		return startPlace == null ? "" : startPlace;
	}

	public String getStartPoint() {
		return startPoint == null ? "" : startPoint;
	}

	public Date getUploadAt() {
		return uploadAt;
	}

	public Integer getUseCount() {
		return useCount;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setAppraiseCount(Integer appraiseCount) {
		this.appraiseCount = appraiseCount;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public void setCityCode(Integer cityCode) {
		this.cityCode = cityCode;
	}

	public void setCollectionCount(Integer collectionCount) {
		this.collectionCount = collectionCount;
	}

	public void setDetailImgPath(String detailImgPath) {
		this.detailImgPath = detailImgPath;
	}

	public void setDownladAt(Date downladAt) {
		this.downladAt = downladAt;
	}

	public void setEndAt(Date endAt) {
		this.endAt = endAt;
	}

	public void setEndPlace(String endPlace) {
		this.endPlace = endPlace;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMileage(Integer mileage) {
		this.mileage = mileage;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRecordCreateAt(Date recordCreateAt) {
		this.recordCreateAt = recordCreateAt;
	}

	public void setShareMark(String shareMark) {
		this.shareMark = shareMark;
	}

	public void setStartAt(Date startAt) {
		this.startAt = startAt;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	public void setUploadAt(Date uploadAt) {
		this.uploadAt = uploadAt;
	}

	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// Appends the fields directly rather than through the getters, so a null place or
		// shareMark prints as null instead of an empty string. name, appraiseCount,
		// collectionCount, useCount, detailImgPath and cityCode are left out, and the label reads
		// RoadBook rather than the class name.
		StringBuilder sb = new StringBuilder();
		sb.append("RoadBook");
		sb.append("{id=").append(id);
		sb.append(", userId=").append(userId);
		sb.append(", areaId=").append(areaId);
		sb.append(", recordCreateAt=").append(recordCreateAt);
		sb.append(", uploadAt=").append(uploadAt);
		sb.append(", shareMark=").append(shareMark);
		sb.append(", downladAt=").append(downladAt);
		sb.append(", startAt=").append(startAt);
		sb.append(", startPoint=").append(startPoint);
		sb.append(", startPlace=").append(startPlace);
		sb.append(", endAt=").append(endAt);
		sb.append(", endPlace=").append(endPlace);
		sb.append(", endPoint=").append(endPoint);
		sb.append(", mileage=").append(mileage);
		sb.append('}');
		return sb.toString();
	}

}
