/*
 * Carries four int values returned by a terminal identification: mode, vision, time and device. An
 * instance can be built empty and filled by setters or built in one step, and toString prints the
 * fields in constructor order.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: IdentifyRspDto  >>> 终端识别 硬件返回
 * 说明: mode, vision, time, device
 */
public class IdentifyRspDto implements Serializable {
   
    private static final long serialVersionUID = -4897631598647716733L;
    
    private int mode;
    private int vision;
    private int time;
    private int device;
    
    public IdentifyRspDto(){}
    
    /**
     * Arguments go in mode, vision, time, device order, e.g. (1, 2, 3, 4) prints "IdentifyRspDto
     * [mode=1, vision=2, time=3, device=4]"; the empty constructor leaves all four 0.
     */
    public IdentifyRspDto(int mode,int vision,int time,int device){
        this.mode = mode;
        this.vision = vision;
        this.time = time;
        this.device = device;
    }
      

    public int getDevice() {
        return device;
    }

    public int getMode() {
        return mode;
    }

    public int getTime() {
        return time;
    }

    public int getVision() {
        return vision;
    }

    
    public void setDevice(int device) {
        this.device = device;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVision(int vision) {
        this.vision = vision;
    }


    @Override
    public String toString() {
        return "IdentifyRspDto [mode=" + mode + ", vision=" + vision + ", time=" + time + ", device=" + device + "]";
    }

    
  
}
