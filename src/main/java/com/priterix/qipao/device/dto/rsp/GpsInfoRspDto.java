/*
 * Carries a GPS open position and work pattern as ints, both set by the only constructor.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: GpsInfoRspDto
 * 说明: 开关状态, 工作模式
 */
public class GpsInfoRspDto implements Serializable {

    private static final long serialVersionUID = 7434078702463953244L;

    private int openPosition;
    private int workPattern;
    
    /**
     * Argument order is position then pattern, so (1, 2) prints "GpsInfoRspDto [openPosition=1,
     * workPattern=2]". No no-argument constructor exists, so every instance is built with both
     * values.
     */
    public GpsInfoRspDto(int position,int pattern){
        this.openPosition = position;
        this.workPattern = pattern;
    }
    
    public int getOpenPosition() {
        return openPosition;
    }
    public int getWorkPattern() {
        return workPattern;
    }
    public void setOpenPosition(int openPosition) {
        this.openPosition = openPosition;
    }
    public void setWorkPattern(int workPattern) {
        this.workPattern = workPattern;
    }
    @Override
    public String toString() {
        return "GpsInfoRspDto [openPosition=" + openPosition + ", workPattern=" + workPattern + "]";
    }

   
    
    
}
