/*
 * Maps one cycling route to the xUtils table road_book, with each instance field bound through
 * @Column to a column of the same name, including downladAt as spelled. The id and creation time
 * come from BaseEntity through the two-argument constructor. Getters and setters read and write
 * the fields with no checks or conversion, so whatever the caller sets is what gets persisted.
 * Serializable lets a whole route travel as one serialized object, and toString renders it by
 * reflection for logging.
 */
package com.priterix.qipao.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 路线表
 */
@Table(name = "road_book")
public class RoadBook extends BaseEntity implements Serializable {

	/**
	 * Fixed so that serialized routes stay readable after compatible changes to this class;
	 * changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -2163362774555196157L;

	/** 用户ID */
	@Column(column = "userId")
	private Integer userId;
	
	/** 路线名 */
	@Column(column = "name")
	private String name;
	
	/** 活动ID */
	@Column(column = "activityId")
	private String activityId;
	
	/** 区域码 */
	@Column(column = "areaCode")
	private String areaCode;
	
	/** 起点 */
	@Column(column = "startPoint")
	private String startPoint;
	
	/** 终点 */
	@Column(column = "endPoint")
	private String endPoint;
	
	/** 起点地址 */
	@Column(column = "startPlace")
	private String startPlace;
	
	/** 终点地址 */
	@Column(column = "endPlace")
	private String endPlace;
	
	/** 详细图片路径 */
	@Column(column = "detailImgPath")
	private String detailImgPath;
	
	/** 开始时间 */
	@Column(column = "startAt")
	private Date startAt;
	
	/** 结束时间 */
	@Column(column = "endAt")
	private Date endAt;
	
	/** 下载时间 */
	@Column(column = "downladAt")
	private Date downladAt;
	
	/** 上传时间 */
	@Column(column = "uploadAt")
	private Date uploadAt;
	
	/** 收藏数 */
	@Column(column = "collectionCount")
	private Integer collectionCount;
	
	/** 点赞  */
	@Column(column = "appraiseCount")
	private Integer appraiseCount;
	
	/** 使用次数  */
	@Column(column = "useCount")
	private Integer useCount;
	
	/** 详细数据  */
	@Column(column = "data")
	private String data;
	
	/** 骑行时间  */
	@Column(column = "cyclingTime")
	private Integer cyclingTime;
	
	/** 骑行里程  */
	@Column(column = "mileage")
	private Integer mileage;
	
	/** 平均速度  */
	@Column(column = "avgSpeed")
	private float avgSpeed;
	
	/** 最大速度  */
	@Column(column = "maxSpeed")
	private float maxSpeed;
	
	/** 最小速度  */
	@Column(column = "minSpeed")
	private float minSpeed;
	
	/** 记录生成时间 */
	@Column(column = "recordCreateAt")
	private Date recordCreateAt;
	
	/** 分享标识 */
	@Column(column = "shareMark")
	private boolean shareMark = true;

	/** 卡路里 */
	@Column(column = "calorie")
	private int calorie;
	
	/** 数据是否上传至服务器上 */
	@Column(column = "isUploadServer")
	private boolean isUploadServer;
	
	/**
	 * Leaves every field at its Java default: the Integer, String and Date fields are null, the
	 * float and int fields are 0, isUploadServer is false and shareMark is true.
	 */
	public RoadBook() {
		super();
	}

	/**
	 * Hands the id and creation time to BaseEntity; the route's own fields keep the same defaults
	 * as with the no-argument constructor.
	 */
	public RoadBook(int id, Date createdAt) {
		super(id, createdAt);
	}

	public String getActivityId() {
		return activityId;
	}

	/**
	 * Integer counters can be null when no value has been set, so unboxing this result into an int
	 * throws NullPointerException in that case.
	 */
	public Integer getAppraiseCount() {
		return appraiseCount;
	}

	public String getAreaCode() {
		return areaCode;
	}

	/**
	 * Speeds are primitive floats, so an unset speed reads as 0 and can't be told apart from a
	 * real zero.
	 */
	public float getAvgSpeed() {
		return avgSpeed;
	}

	/**
	 * Primitive, so an unset calorie count reads as 0 rather than null.
	 */
	public int getCalorie() {
		return calorie;
	}

	public Integer getCollectionCount() {
		return collectionCount;
	}

	/**
	 * Like mileage, this may be null on a route whose value was never set.
	 */
	public Integer getCyclingTime() {
		return cyclingTime;
	}

	public String getData() {
		return data;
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
		return endPlace;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public Integer getMileage() {
		return mileage;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public String getName() {
		return name;
	}

	public Date getRecordCreateAt() {
		return recordCreateAt;
	}

	/**
	 * Uses the get prefix even though the field is a boolean, unlike isUploadServer below;
	 * reflection-based tools that expect is for booleans see the two differently.
	 */
	public boolean getShareMark() {
		return shareMark;
	}

	public Date getStartAt() {
		return startAt;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public String getStartPoint() {
		return startPoint;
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

	/**
	 * Reports whether this route has been uploaded to the server; it starts false on a new object.
	 */
	public boolean isUploadServer() {
		return isUploadServer;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setAppraiseCount(Integer appraiseCount) {
		this.appraiseCount = appraiseCount;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	public void setCalorie(int calorie) {
		this.calorie = calorie;
	}

	public void setCollectionCount(Integer collectionCount) {
		this.collectionCount = collectionCount;
	}

	public void setCyclingTime(Integer cyclingTime) {
		this.cyclingTime = cyclingTime;
	}

	public void setData(String data) {
		this.data = data;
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

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setMileage(Integer mileage) {
		this.mileage = mileage;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRecordCreateAt(Date recordCreateAt) {
		this.recordCreateAt = recordCreateAt;
	}

	/**
	 * A new object starts with shareMark true, so a route counts as shared unless this is called
	 * with false.
	 */
	public void setShareMark(boolean shareMark) {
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

	/**
	 * Takes the field name without its is prefix, pairing with isUploadServer as a JavaBean
	 * boolean property named uploadServer.
	 */
	public void setUploadServer(boolean isUploadServer) {
		this.isUploadServer = isUploadServer;
	}

	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}
	
	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * ToStringBuilder.reflectionToString lists this object's non-static, non-transient fields and
	 * its superclasses' fields by reflection, so new fields appear in the output with no change
	 * here.
	 */
	@Override
	public String toString() {
		 return ToStringBuilder.reflectionToString(this);
	}
}
