/*
 * Carries cumulative ride totals as ints: start time, total mileage and total time. No constructor
 * is declared, so each is 0 until set.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: TotalRideDto    >>> 骑行累计信息
 * 说明: startTime 开始时间 totalTime 时间 totalMileage 里程
 */
public class TotalRideDto implements Serializable {
    
   
    private static final long serialVersionUID = -8305174672836452174L;

    /**
     * An int start time spans -2147483648 to 2147483647; its unit is not fixed by this class.
     */
    private int startTime;
    private int totalMileage;    
    private int totalTime;

    
    
    public int getStartTime() {
        return startTime;
    }

   

    public int getTotalMileage() {
        return totalMileage;
    }

    

    public int getTotalTime() {
        return totalTime;
    }    

    

    
    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

   

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

}
