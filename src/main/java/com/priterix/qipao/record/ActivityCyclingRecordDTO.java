package com.priterix.qipao.record;

import java.io.Serializable;
import java.util.Date;

/**
 * @描述 骑行记录及历史路书数据传输对象
 */
public class ActivityCyclingRecordDTO implements Serializable {

    /**
     * Changing this value breaks deserialization of instances serialized with the old one.
     */
    private static final long serialVersionUID = 7306325685228229019L;

    private String id;

    /**
     * The boxed Integer fields (userId, mileage, time) may be null. Unboxing them into int throws
     * NullPointerException.
     */
    private Integer userId;

    /** 骑行名称 */
    private String name;

    /** 骑行序号 */
    private String serialNumber;

    /** 目标类型 */
    private String targetType;

    /** 目标数据 */
    private int targetData;

    /** 骑行起点位置 */
    private String cyclingStartPoint;

    /** 骑行终点位置 */
    private String cyclingEndPoint;

    /** 骑行起点地点 */
    private String cyclingStartPlace;

    /** 骑行终点地点 */
    private String cyclingEndPlace;

    /** 骑行开始时间 */
    private Date cyclingStartAt;

    /** 骑行结束时间 */
    private Date cyclingEndAt;

    /** 骑行里程 */
    private Integer mileage;

    /** 骑行时间 */
    private Integer time;

    /** 路书数据 */
    private String data;

    /** 最高速度 */
    private float maxSpeed;

    /** 最低速度 */
    private float minSpeed;
    
    /** 平均速度 */
    private float avgSpeed;
    
    /** 消耗的卡路里 */
    private float calorie;
    
    /**
     * @return the avgSpeed
     */
    public float getAvgSpeed() {
        return avgSpeed;
    }
    
    /**
     * @return the calorie
     */
    public float getCalorie() {
        return calorie;
    }
    
    /**
     * @return the cyclingEndAt
     */
    public Date getCyclingEndAt() {
        // Returns the stored Date itself, so changes made through it alter this record.
        return cyclingEndAt;
    }

    /**
     * @return the cyclingEndPlace
     */
    public String getCyclingEndPlace() {
        return cyclingEndPlace;
    }

    /**
     * @return the cyclingEndPoint
     */
    public String getCyclingEndPoint() {
        return cyclingEndPoint;
    }

    /**
     * @return the cyclingStartAt
     */
    public Date getCyclingStartAt() {
        return cyclingStartAt;
    }

    /**
     * @return the cyclingStartPlace
     */
    public String getCyclingStartPlace() {
        return cyclingStartPlace;
    }

    /**
     * @return the cyclingStartPoint
     */
    public String getCyclingStartPoint() {
        return cyclingStartPoint;
    }

    /**
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @return the maxSpeed
     */
    public float getMaxSpeed() {
        return maxSpeed;
    }
    
    /**
     * @return the mileage
     */
    public Integer getMileage() {
        return mileage;
    }

    /**
     * @return the minSpeed
     */
    public float getMinSpeed() {
        return minSpeed;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the serialNumber
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * @return the targetData
     */
    public int getTargetData() {
        return targetData;
    }

    /**
     * @return the targetType
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * @return the time
     */
    public Integer getTime() {
        return time;
    }

    /**
     * @return the userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * @param avgSpeed the avgSpeed to set
     */
    public void setAvgSpeed(float avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    /**
     * @param calorie the calorie to set
     */
    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }
    
    /**
     * @param cyclingEndAt the cyclingEndAt to set
     */
    public void setCyclingEndAt(Date cyclingEndAt) {
        // Stores the caller's Date as passed, so later changes to that Date alter this record.
        this.cyclingEndAt = cyclingEndAt;
    }

    /**
     * @param cyclingEndPlace the cyclingEndPlace to set
     */
    public void setCyclingEndPlace(String cyclingEndPlace) {
        this.cyclingEndPlace = cyclingEndPlace;
    }

    /**
     * @param cyclingEndPoint the cyclingEndPoint to set
     */
    public void setCyclingEndPoint(String cyclingEndPoint) {
        this.cyclingEndPoint = cyclingEndPoint;
    }

    /**
     * @param cyclingStartAt the cyclingStartAt to set
     */
    public void setCyclingStartAt(Date cyclingStartAt) {
        // Stores the caller's Date as passed, so later changes to that Date alter this record.
        this.cyclingStartAt = cyclingStartAt;
    }

    /**
     * @param cyclingStartPlace the cyclingStartPlace to set
     */
    public void setCyclingStartPlace(String cyclingStartPlace) {
        this.cyclingStartPlace = cyclingStartPlace;
    }

    /**
     * @param cyclingStartPoint the cyclingStartPoint to set
     */
    public void setCyclingStartPoint(String cyclingStartPoint) {
        this.cyclingStartPoint = cyclingStartPoint;
    }
    
    /**
     * @param data the data to set
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param maxSpeed the maxSpeed to set
     */
    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    /**
     * @param mileage the mileage to set
     */
    public void setMileage(Integer mileage) {
        this.mileage = mileage;
    }

    /**
     * @param minSpeed the minSpeed to set
     */
    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }
    
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param serialNumber the serialNumber to set
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * @param targetData the targetData to set
     */
    public void setTargetData(int targetData) {
        this.targetData = targetData;
    }

    /**
     * @param targetType the targetType to set
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * @param time the time to set
     */
    public void setTime(Integer time) {
        this.time = time;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

}
