/*
 * Mutable holder pairing a ride count (int) with a mileage total (float). Setters and getters
 * store and return the values unchanged, without checks.
 */
package com.priterix.qipao.common;

/**
 * 骑行统计
 **/
public class RideStats {
    /**
     * 骑行次数
     **/
    private int times;
    /**
     * 骑行里程
     **/
    private float mileage;

    public float getMileage() {
        return mileage;
    }

    public int getTimes() {
        return times;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
