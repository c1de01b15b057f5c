/*
 * Persisted summary of one cycling activity for a user, stored in the activity_cycling_record
 * table with id and audit columns inherited from BaseEntity. Each field maps to a column of the
 * same name. Accessors return fields as stored, except that the boxed type, time and mileage read
 * as 0 when unset while userId can come back null. The isUploadServer flag records whether the row
 * has already been submitted to the server.
 */
package com.priterix.qipao.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "activity_cycling_record")
public class ActivityCyclingRecord extends BaseEntity implements Serializable {

	/**
	 * Fixed serialization id, so serialized instances stay readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = -6702799553131125164L;
	
	/**
	 * 关联服务器端userID
	 */
	@Column(column = "userId")
	private Integer userId;
	
	/**
	 * 是否已提交 服务器
	 */
	@Column(column = "isUploadServer")
	private boolean isUploadServer;

	/**
	 * Boxed, so a row without this value loads as null; getType turns that null into 0.
	 */
	@Column(column = "type")
	private Integer type;
	
	/**
	 * Boxed like type; getTime reports 0 when nothing was stored, and the unit is not fixed by
	 * this class.
	 */
	@Column(column = "time")
	private Integer time;
	
	/**
	 * The primitive speed fields default to 0.0f, so an unset speed reads the same as a recorded
	 * zero.
	 */
	@Column(column = "avgSpeed")
	private float avgSpeed;

	@Column(column = "maxSpeed")
	private float maxSpeed;

	@Column(column = "minSpeed")
	private float minSpeed;
	
	@Column(column = "calorie")
	private int calorie;
	
	@Column(column = "name")
	private String name;
	
	/**
	 * Boxed; getMileage reports a null value as 0.
	 */
	@Column(column = "mileage")
	private Integer mileage;
	
	@Column(column = "cyclingEndAt")
	private Date cyclingEndAt;
	
	@Column(column = "cyclingStartAt")
	private Date cyclingStartAt;
	
	/**
	 * Start and end points and places are free-form strings whose format is set by the code that
	 * fills them.
	 */
	@Column(column = "cyclingEndPoint")
	private String cyclingEndPoint;
	
	@Column(column = "cyclingStartPoint")
	private String cyclingStartPoint;
	
	@Column(column = "cyclingEndPlace")
	private String cyclingEndPlace;
	
	@Column(column = "cyclingStartPlace")
	private String cyclingStartPlace;
	
	@Column(column = "serialNumber")
	private String serialNumber;
	
	@Column(column = "targetType")
	private String targetType;

	@Column(column = "targetData")
	private int targetData;
	
	/**
	 * Leaves the inherited id null and the audit fields unset; use the two-argument form to get a
	 * generated id.
	 */
	public ActivityCyclingRecord() {
		super();
	}

	/**
	 * BaseEntity assigns a random UUID id and copies the creator and time into the update fields
	 * as well.
	 */
	public ActivityCyclingRecord(int createdBy, Date createTime) {
		super(createdBy, createTime);
	}

	/**
	 * Exposes the serialization constant only; it carries no row data.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public float getAvgSpeed() {
		return avgSpeed;
	}
	
	
	public int getCalorie() {
		return calorie;
	}

	public Date getCyclingEndAt() {
		return cyclingEndAt;
	}
	
	public String getCyclingEndPlace() {
		return cyclingEndPlace;
	}
	
	public String getCyclingEndPoint() {
		return cyclingEndPoint;
	}
	
	public Date getCyclingStartAt() {
		return cyclingStartAt;
	}
	
	public String getCyclingStartPlace() {
		return cyclingStartPlace;
	}
	
	public String getCyclingStartPoint() {
		return cyclingStartPoint;
	}
	
	public float getMaxSpeed() {
		return maxSpeed;
	}

	/**
	 * Null-safe: an unset mileage yields Integer 0 instead of null, so callers can unbox the
	 * result directly.
	 */
	public Integer getMileage() {
		return mileage == null ? Integer.valueOf(0) : mileage;
	}
	
	public float getMinSpeed() {
		return minSpeed;
	}
	
	public String getName() {
		return name;
	}

	public String getSerialNumber() {
		return serialNumber;
	}
	
	public int getTargetData() {
		return targetData;
	}

	public String getTargetType() {
		return targetType;
	}

	/**
	 * Same rule as mileage: a null time is reported as 0.
	 */
	public Integer getTime() {
		return time == null ? Integer.valueOf(0) : time;
	}

	/**
	 * A null type is reported as 0, so an unset type looks the same as type 0.
	 */
	public Integer getType() {
		return type == null ? Integer.valueOf(0) : type;
	}
	
	/**
	 * No default here, unlike type, time and mileage, so unboxing a missing userId throws
	 * NullPointerException.
	 */
	public Integer getUserId() {
		return userId;
	}

	public boolean isUploadServer() {
		return isUploadServer;
	}

	public void setAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}

	public void setCyclingEndAt(Date cyclingEndAt) {
		this.cyclingEndAt = cyclingEndAt;
	}

	public void setCyclingEndPlace(String cyclingEndPlace) {
		this.cyclingEndPlace = cyclingEndPlace;
	}

	public void setCyclingEndPoint(String cyclingEndPoint) {
		this.cyclingEndPoint = cyclingEndPoint;
	}

	public void setCyclingStartAt(Date cyclingStartAt) {
		this.cyclingStartAt = cyclingStartAt;
	}

	public void setCyclingStartPlace(String cyclingStartPlace) {
		this.cyclingStartPlace = cyclingStartPlace;
	}

	public void setCyclingStartPoint(String cyclingStartPoint) {
		this.cyclingStartPoint = cyclingStartPoint;
	}
	
	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	/**
	 * Accepts null, which getMileage later reads back as 0.
	 */
	public void setMileage(Integer mileage) {
		this.mileage = mileage;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	public void setTargetData(int targetData) {
		this.targetData = targetData;
	}
	
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	
	public void setTime(Integer time) {
		this.time = time;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUploadServer(boolean isUploadServer) {
		this.isUploadServer = isUploadServer;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

}
