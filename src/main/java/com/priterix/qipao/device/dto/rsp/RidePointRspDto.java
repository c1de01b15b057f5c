/*
 * Carries ride track point data: a point value, a current point index and the raw bytes for that
 * point, all unset until their setters run.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: RidePointRspDto 获取骑行轨迹点
 * 
 */
public class RidePointRspDto implements Serializable {

    private static final long serialVersionUID = 3698373298328364957L;
    
    private int point;
    private int currentPoint;
    /**
     * The setter stores the caller's array and the getter returns that same array, so a change
     * made to it by either side shows in the other; it is null until set.
     */
    private byte[] currentPointData;
    
    
    public int getCurrentPoint() {
        return currentPoint;
    }

    

    public byte[] getCurrentPointData() {
        return currentPointData;
    }



    public int getPoint() {
        return point;
    }

    

    public void setCurrentPoint(int currenPoint) {
        this.currentPoint = currenPoint;
    }

  

    public void setCurrentPointData(byte[] currentPointData) {
        this.currentPointData = currentPointData;
    }

    

    public void setPoint(int point) {
        this.point = point;
    }

  

    
   
}
