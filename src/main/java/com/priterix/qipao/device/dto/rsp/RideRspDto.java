/*
 * Carries ride information: run time, mileage and the time of maximum speed as longs, and current
 * and maximum speed as floats. No constructor is declared, so each field starts at zero and is
 * filled by its setter.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: RideRspDto   >>> 骑行信息
 * 说明: time 运行时间, miles 运动里程, actualSpeed 当前速度, maxSpeed 最大速度, maxSpeedTime 最大速度时间
 */
public class RideRspDto implements Serializable {

    private static final long serialVersionUID = -6654145775322326023L;

    private long time;
    private long miles;
    /**
     * Speeds are floats, unlike the int speeds in RideInfoRspDto, so fractional values such as
     * 12.5 are kept.
     */
    private float actualSpeed;
    private float maxSpeed;
    private long maxSpeedTime;
    
    
    
    public float getActualSpeed() {
        return actualSpeed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public long getMaxSpeedTime() {
        return maxSpeedTime;
    }

    public long getMiles() {
        return miles;
    }

    public long getTime() {
        return time;
    }

    public void setActualSpeed(float actualSpeed) {
        this.actualSpeed = actualSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMaxSpeedTime(long maxSpeedTime) {
        this.maxSpeedTime = maxSpeedTime;
    }

    public void setMiles(long miles) {
        this.miles = miles;
    }

    public void setTime(long time) {
        this.time = time;
    }

  

    

    
}
