/*
 * Describes one road book for map display: name and area, start and end times, points and places,
 * counters, speed and calorie figures, an owner summary, a collected flag, a data string and a
 * list of BookAppraiseResDto appraisals. All fields are read and written through plain getters and
 * setters with no null handling, so int counters start at 0 and object fields at null until set.
 * toString renders a subset of the fields for logs.
 */
package com.priterix.qipao.dto.json.receive;

import com.priterix.qipao.roadbook.BookAppraiseResDto;

import java.io.Serializable;
import java.util.List;

public class RoadBookMapDTO implements Serializable {

	private static final long serialVersionUID = -4481058367053240342L;
	private String id;
	private String areaCode;
	private String name;
	/**
	 * The times are kept as strings and never parsed here, while RoadBookMineDto and
	 * RoadBookRspDto hold the same values as Date.
	 */
	private String startAt;
	private String startPoint;
	private String startPlace;
	private String endAt;
	private String endPlace;
	private String endPoint;
	private int collectionCount;
	private int appraiseCount;
	private String detailImgPath;

	/**
	 * The speeds are boxed Double and may be null when unset, while cyclingTime and mileage are
	 * primitive ints that read 0.
	 */
	private Double maxSpeed, minSpeed, avgSpeed;
	private int cyclingTime;
	private int mileage;

	/**
	 * owner and appraiseList are object references stored as given; the setters keep the caller's
	 * objects, so later changes to them show through this DTO.
	 */
	private UserBaseInfoDto owner;
	private boolean collected;
	
	private String data;
	
	/**
	 * calorie is a boxed Integer, so its getter can return null.
	 */
	private Integer calorie ;

	private List<BookAppraiseResDto> appraiseList;

	/**
	 * Static accessor for the serialization constant; it belongs to the class, not to a road book
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getAppraiseCount() {
		return appraiseCount;
	}
	public List<BookAppraiseResDto> getAppraiseList() {
		return appraiseList;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public Double getAvgSpeed() {
		return avgSpeed;
	}

	public Integer getCalorie() {
		return calorie;
	}

	public int getCollectionCount() {
		return collectionCount;
	}

	public int getCyclingTime() {
		return cyclingTime;
	}

	public String getData() {
		return data;
	}

	public String getDetailImgPath() {
		return detailImgPath;
	}

	public String getEndAt() {
		return endAt;
	}

	public String getEndPlace() {
		return endPlace;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public String getId() {
		return id;
	}

	public Double getMaxSpeed() {
		return maxSpeed;
	}

	public int getMileage() {
		return mileage;
	}

	public Double getMinSpeed() {
		return minSpeed;
	}

	public String getName() {
		return name;
	}

	public UserBaseInfoDto getOwner() {
		return owner;
	}

	public String getStartAt() {
		return startAt;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public String getStartPoint() {
		return startPoint;
	}

	public boolean isCollected() {
		return collected;
	}

	public void setAppraiseCount(int appraiseCount) {
		this.appraiseCount = appraiseCount;
	}

	public void setAppraiseList(List<BookAppraiseResDto> appraiseList) {
		this.appraiseList = appraiseList;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAvgSpeed(Double avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public void setCalorie(Integer calorie) {
		this.calorie = calorie;
	}

	public void setCollected(boolean collected) {
		this.collected = collected;
	}

	public void setCollectionCount(int collectionCount) {
		this.collectionCount = collectionCount;
	}

	public void setCyclingTime(int cyclingTime) {
		this.cyclingTime = cyclingTime;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDetailImgPath(String detailImgPath) {
		this.detailImgPath = detailImgPath;
	}

	public void setEndAt(String endAt) {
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

	public void setMaxSpeed(Double maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setMileage(int mileage) {
		this.mileage = mileage;
	}

	public void setMinSpeed(Double minSpeed) {
		this.minSpeed = minSpeed;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOwner(UserBaseInfoDto owner) {
		this.owner = owner;
	}

	public void setStartAt(String startAt) {
		this.startAt = startAt;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public void setStartPoint(String startPoint) {
		this.startPoint = startPoint;
	}

	/**
	 * Output includes id, names, places, times, counters, detailImgPath, cyclingTime and data, but
	 * leaves out owner, collected, the three speeds, calorie and appraiseList.
	 */
	@Override
	public String toString() {
		return "RoadBookMapDTO [id=" + id + ", areaCode=" + areaCode + ", name="
				+ name + ", startAt=" + startAt + ", startPoint=" + startPoint
				+ ", startPlace=" + startPlace + ", endAt=" + endAt
				+ ", endPlace=" + endPlace + ", endPoint=" + endPoint
				+ ", mileage=" + mileage + ", collectionCount="
				+ collectionCount + ", appraiseCount=" + appraiseCount
				+ ", detailImgPath=" + detailImgPath + ", cyclingTime="
				+ cyclingTime + ", data=" + data + "]";
	}

}
