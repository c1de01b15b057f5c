/*
 * Mutable holder for summed mileage and time; both fields start at 0 and MileageHelper fills them
 * from the database.
 */
package com.priterix.qipao.task;

/**
 * 骑行的总和里程以及骑行总时间
 */
public class SumMileageAndTime {
    /**
     * 总里程
     */
    public int totalMileage;
    /**
     * 总时间
     */
    public int totalTime;

    public SumMileageAndTime(){

    }
}
