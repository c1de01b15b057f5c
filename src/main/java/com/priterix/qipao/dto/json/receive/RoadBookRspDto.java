/*
 * Carries one road book of a response page and converts it to and from the RoadBook database
 * entity. dtoToRbEntity copies values out through this class's getters, so the substitutions those
 * getters make are written into the entity. entityToRbDto copies the entity's values back in
 * through the setters. owner, collected and appraiseList take part in neither conversion, so they
 * are lost when a road book passes through the entity. toString prints every field by reflection.
 */
package com.priterix.qipao.dto.json.receive;

import cn.com.veltatec.android.util.StringHelper;

import com.priterix.qipao.db.RoadBook;
import com.priterix.qipao.roadbook.BookAppraiseResDto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RoadBookRspDto implements Serializable  {
 
	private static final long serialVersionUID = -1206513581150076074L;
	private String id ;
    private UserBaseInfoDto owner;
    private String areaCode;
    private String name;
    private Date startAt;
    private String startPoint;
    private String startPlace;
    private Date endAt;
    private String endPlace;
    private String endPoint;
    private Integer mileage;
    private Integer collectionCount;
    private Integer appraiseCount;
    private String detailImgPath;
    private Integer cyclingTime;
    private boolean collected;
    private List<BookAppraiseResDto> appraiseList;
    private String activityId;
    private Integer useCount;
	
    /**
     * The speeds and calorie are primitives, so they cannot hold null: a value that was never set
     * reads as 0 and is copied into the entity as 0.
     */
    private float maxSpeed;
	private float avgSpeed;
	private float minSpeed;
	private int calorie ;
	private String data;
	
    private Date uploadAt;
    /**
     * shareMark starts true, so a DTO whose shareMark was never set converts to an entity with
     * shareMark true.
     */
    private boolean shareMark = true;
    private Date recordCreateAt;
    private Date downladAt ;
	/**
	 * Builds a new RoadBook from rb, reading every value through rb's getters rather than its
	 * fields. Example: with mileage null the entity gets 0 from getMileage, and a null name goes
	 * through StringHelper.nullStrToEmpty first. useCount has no such default, so a null useCount
	 * is passed on as null. rb must not be null.
	 */
	public static RoadBook dtoToRbEntity(RoadBookRspDto rb){
		RoadBook entity = new RoadBook();
		entity.setId(rb.getId());
		entity.setActivityId(rb.getActivityId());
		entity.setAreaCode(rb.getAreaCode());
		entity.setRecordCreateAt(rb.getRecordCreateAt());

		entity.setUploadAt(rb.getUploadAt());
		entity.setName(rb.getName());
		entity.setShareMark(rb.isShareMark());
		entity.setDownladAt(rb.getDownladAt());
		entity.setStartAt(rb.getStartAt());
		entity.setStartPoint(rb.getStartPoint());
		entity.setStartPlace(rb.getStartPlace());
		entity.setEndAt(rb.getEndAt());
		entity.setEndPoint(rb.getEndPoint());
		entity.setEndPlace(rb.getEndPlace());
		entity.setMileage(rb.getMileage());
		entity.setUseCount(rb.getUseCount());//设置使用次数
		entity.setCollectionCount(rb.getCollectionCount());
		entity.setAppraiseCount(rb.getAppraiseCount());
		entity.setDetailImgPath(rb.getDetailImgPath());
		entity.setCyclingTime(rb.getCyclingTime());

		entity.setMaxSpeed(rb.getMaxSpeed());
		entity.setAvgSpeed(rb.getAvgSpeed());
		entity.setMinSpeed(rb.getMinSpeed());
		entity.setData(rb.getData());
		entity.setCalorie(rb.getCalorie());
		return entity;
	}
	/**
	 * Builds a new DTO from the entity through this class's setters, which store values as given;
	 * the getter defaults apply only later, when the DTO is read. A new DTO starts with shareMark
	 * true, but rb.getShareMark() replaces that default here.
	 */
	public static RoadBookRspDto entityToRbDto(RoadBook rb){
		RoadBookRspDto dto = new RoadBookRspDto();
		dto.setId(rb.getId());
		dto.setActivityId(rb.getActivityId());
		dto.setAreaCode(rb.getAreaCode());
		dto.setRecordCreateAt(rb.getRecordCreateAt());
		dto.setUploadAt(rb.getUploadAt());
		dto.setName(rb.getName());
		dto.setShareMark(rb.getShareMark());
		dto.setDownladAt(rb.getDownladAt());
		dto.setStartAt(rb.getStartAt());
		dto.setStartPoint(rb.getStartPoint());
		dto.setStartPlace(rb.getStartPlace());
		dto.setEndAt(rb.getEndAt());
		dto.setEndPoint(rb.getEndPoint());
		dto.setEndPlace(rb.getEndPlace());
		dto.setMileage(rb.getMileage());
		dto.setUseCount(rb.getUseCount());
		dto.setCollectionCount(rb.getCollectionCount());
		dto.setAppraiseCount(rb.getAppraiseCount());
		dto.setDetailImgPath(rb.getDetailImgPath());
		dto.setCyclingTime(rb.getCyclingTime());
		dto.setMaxSpeed(rb.getMaxSpeed());
		dto.setAvgSpeed(rb.getAvgSpeed());
		dto.setMinSpeed(rb.getMinSpeed());
		dto.setCalorie(rb.getCalorie());
		dto.setData(rb.getData());
		return dto;
		
	}
	public String getActivityId() {
		return activityId;
	}

	/**
	 * A null count reads as 0, so neither callers nor dtoToRbEntity see a null appraiseCount;
	 * getCollectionCount, getCyclingTime and getMileage do the same, but getUseCount does not.
	 */
	public Integer getAppraiseCount() {
		return (appraiseCount == null) ? 0 : appraiseCount;
	}

	public List<BookAppraiseResDto> getAppraiseList() {
		return appraiseList;
	}

	public String getAreaCode() {
		// The getters for areaCode, detailImgPath, endPlace, endPoint, id, name, startPlace and
		// startPoint pass the field through StringHelper.nullStrToEmpty; getActivityId and getData
		// return the raw field.
		return StringHelper.nullStrToEmpty(areaCode);
	}

	public float getAvgSpeed() {
		return avgSpeed;
	}

	public int getCalorie() {
		return calorie;
	}

	public Integer getCollectionCount() {
		return (collectionCount == null) ? 0 : collectionCount;
	}

	public Integer getCyclingTime() {
		return (cyclingTime == null) ? 0 : cyclingTime;
	}

	public String getData() {
		return data;
	}


	public String getDetailImgPath() {
		return StringHelper.nullStrToEmpty(detailImgPath);
	}

	public Date getDownladAt() {
		return downladAt;
	}

	public Date getEndAt() {
		return endAt;
	}

	public String getEndPlace() {
		return StringHelper.nullStrToEmpty(endPlace);
	}

	public String getEndPoint() {
		return StringHelper.nullStrToEmpty(endPoint);
	}

	public String getId() {
		return StringHelper.nullStrToEmpty(id);
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public Integer getMileage() {
		return (mileage == null) ? 0 : mileage;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public String getName() {
		return StringHelper.nullStrToEmpty(name);
	}

	public UserBaseInfoDto getOwner() {
		return owner;
	}

	public Date getRecordCreateAt() {
		return recordCreateAt;
	}

	public Date getStartAt() {
		return startAt;
	}

	public String getStartPlace() {
		return StringHelper.nullStrToEmpty(startPlace);
	}

	public String getStartPoint() {
		return StringHelper.nullStrToEmpty(startPoint);
	}

	public Date getUploadAt() {
		return uploadAt;
	}

	/**
	 * Unlike the other count getters, this returns the raw field, so an unset useCount comes back
	 * as null.
	 */
	public Integer getUseCount() {
		return useCount;
	}

	public boolean isCollected() {
		return collected;
	}

	public boolean isShareMark() {
		return shareMark;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setAppraiseCount(Integer appraiseCount) {
		this.appraiseCount = appraiseCount;
	}

	public void setAppraiseList(List<BookAppraiseResDto> appraiseList) {
		this.appraiseList = appraiseList;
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

	public void setCollected(boolean collected) {
		this.collected = collected;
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

	public void setId(String id) {
		this.id = id;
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

	public void setOwner(UserBaseInfoDto owner) {
		this.owner = owner;
	}

	public void setRecordCreateAt(Date recordCreateAt) {
		this.recordCreateAt = recordCreateAt;
	}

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

	public void setUseCount(Integer useCount) {
		this.useCount = useCount;
	}

	@Override
	public String toString() {

		// reflectionToString reads the fields directly, so it shows raw nulls rather than the
		// getter defaults, and it includes owner and appraiseList through their own toString.
		return org.apache.commons.lang.builder.ToStringBuilder.reflectionToString(this);
	}

}
