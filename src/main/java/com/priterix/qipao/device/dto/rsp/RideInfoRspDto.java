/*
 * Carries a ride snapshot: current, maximum and average speed as ints, and ride time, miles, total
 * miles and total ride time as longs. All seven values are set by the only constructor, and
 * setters can change them afterwards.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: RideInfoRspDto
 * 说明: 当前速度，当前最大速度，当前平均速度，当前骑行时间，里程数，骑行总里程，总骑行时间
 */
public class RideInfoRspDto implements Serializable {

    private static final long serialVersionUID = 8716401396822509612L;
    
    private int currentSpeed;
    private int maxSpeed;
    private int avgSpeed;
    private long ridingTime;
    private long miles;
    private long totalMiles;
    private long ridingTotalTime;
    
    
    
    /**
     * Arguments map by position: cur, max and avg go to the three speeds, then time to ridingTime,
     * miles to miles, total to totalMiles and riting to ridingTotalTime. For example, (18, 32, 15,
     * 3600L, 12L, 980L, 72000L) gives currentSpeed 18, maxSpeed 32, avgSpeed 15, ridingTime 3600,
     * miles 12, totalMiles 980 and ridingTotalTime 72000.
     */
    public RideInfoRspDto(int cur,int max,int avg,long time,long miles,long total,long riting){
        this.currentSpeed = cur;
        this.maxSpeed = max;
        this.avgSpeed = avg;
        this.ridingTime = time;
        this.miles = miles;
        this.totalMiles = total;
        this.ridingTotalTime = riting;
    }
    
    public int getAvgSpeed() {
        return avgSpeed;
    }

    public int getCurrentSpeed() {
        return currentSpeed;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public long getMiles() {
        return miles;
    }

    public long getRidingTime() {
        return ridingTime;
    }

    public long getRidingTotalTime() {
        return ridingTotalTime;
    }

    public long getTotalMiles() {
        return totalMiles;
    }

    public void setAvgSpeed(int avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setCurrentSpeed(int currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMiles(long miles) {
        this.miles = miles;
    }

    public void setRidingTime(long ridingTime) {
        this.ridingTime = ridingTime;
    }

    public void setRidingTotalTime(long ridingTotalTime) {
        this.ridingTotalTime = ridingTotalTime;
    }

    public void setTotalMiles(long totalMiles) {
        this.totalMiles = totalMiles;
    }

  
   
}
