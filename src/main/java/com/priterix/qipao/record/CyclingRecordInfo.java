/*
 * Plain data holder for one cycling record: its id, name and serial number, the start and end
 * time, coordinate and place, the distance, the total time, and the speed and calorie figures. It
 * has no logic: each getter returns its field and each setter overwrites it without any check. The
 * Long, Integer and String fields start as null and stay null until set. The four float fields
 * start at 0, so an unset speed or calorie reads the same as a real zero.
 */
package com.priterix.qipao.record;

/**
 * 骑行记录详情
 */
public class CyclingRecordInfo
{
    /**
     * 记录唯一标识
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 该次骑行记录的序号
     */
    private String serialNumber;
    /**
     * 绘制开始时间
     */
    private Long cyclingStartAt;
    /**
     * 绘制开始坐标点
     */
    private String cyclingStartPoint;
    /**
     * 起点地点信息
     */
    private String cyclingStartPlace;
    /**
     * 绘制结束时间
     */
    private Long cyclingEndAt;
    /**
     *  结束地点坐标
     */
    private String cyclingEndPoint;
    /**
     * 终点地点信息
     */
    private String cyclingEndPlace;
    /**
     * 路程
     */
    private Integer mileage;
    /**
     *  该次骑行的总时间
     */
    private Integer time;
    /**
     * 最大速度
     */
    private float maxSpeed;
    /**
     * 最小速度
     */
    private float minSpeed;
    /**
     * 平均速度
     */
    private float avgSpeed;
    /**
     * 热量
     */
    private float calorie;
    
    /**
     * 构造函数
     */
    public CyclingRecordInfo()
    {
    }
    
    /**
     * Returns 0 if setAvgSpeed was never called, because a primitive float has no null state.
     */
    public float getAvgSpeed()
    {
        return avgSpeed;
    }
    public float getCalorie()
    {
        return calorie;
    }
    /**
     * Returns null until setCyclingEndAt is called, so unboxing the result straight into a long
     * throws NullPointerException for a fresh object.
     */
    public Long getCyclingEndAt()
    {
        return cyclingEndAt;
    }
    public String getCyclingEndPlace()
    {
        return cyclingEndPlace;
    }
    public String getCyclingEndPoint()
    {
        return cyclingEndPoint;
    }
    public Long getCyclingStartAt()
    {
        return cyclingStartAt;
    }
    public String getCyclingStartPlace()
    {
        return cyclingStartPlace;
    }
    public String getCyclingStartPoint()
    {
        return cyclingStartPoint;
    }
    public String getId()
    {
        return id;
    }
    public float getMaxSpeed()
    {
        return maxSpeed;
    }
    /**
     * Boxed like the times, so the result is null until set and must be checked before arithmetic
     * on it.
     */
    public Integer getMileage()
    {
        return mileage;
    }
    public float getMinSpeed()
    {
        return minSpeed;
    }
    public String getName()
    {
        return name;
    }
    public String getSerialNumber()
    {
        return serialNumber;
    }
    /**
     * Also null until set, and it is unboxed the moment it is used as an int.
     */
    public Integer getTime()
    {
        return time;
    }
    /**
     * Takes a primitive, so no null can be stored here; a caller holding a boxed Float must unbox
     * it first.
     */
    public void setAvgSpeed(float avgSpeed)
    {
        this.avgSpeed = avgSpeed;
    }
    public void setCalorie(float calorie)
    {
        this.calorie = calorie;
    }
    public void setCyclingEndAt(Long cyclingEndAt)
    {
        this.cyclingEndAt = cyclingEndAt;
    }
    public void setCyclingEndPlace(String cyclingEndPlace)
    {
        this.cyclingEndPlace = cyclingEndPlace;
    }
    public void setCyclingEndPoint(String cyclingEndPoint)
    {
        this.cyclingEndPoint = cyclingEndPoint;
    }
    public void setCyclingStartAt(Long cyclingStartAt)
    {
        this.cyclingStartAt = cyclingStartAt;
    }
    public void setCyclingStartPlace(String cyclingStartPlace)
    {
        this.cyclingStartPlace = cyclingStartPlace;
    }
    public void setCyclingStartPoint(String cyclingStartPoint)
    {
        this.cyclingStartPoint = cyclingStartPoint;
    }
    public void setId(String id)
    {
        this.id = id;
    }
    public void setMaxSpeed(float maxSpeed)
    {
        this.maxSpeed = maxSpeed;
    }
    public void setMileage(Integer mileage)
    {
        this.mileage = mileage;
    }
    public void setMinSpeed(float minSpeed)
    {
        this.minSpeed = minSpeed;
    }
    public void setName(String name)
    {
        this.name = name;
    }
    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }
    public void setTime(Integer time)
    {
        this.time = time;
    }
    
}
