/*
 * Extends the phone battery request type with an int percentage; the constructor passes state and
 * level to the parent and keeps the percentage here.
 */
package com.priterix.qipao.device.dto.rsp;

import com.priterix.qipao.device.dto.req.PhoneBattDto;

import java.io.Serializable;

/*
 * 类名: BattInfoRspDto
 * 说明: 电量信息及百分比
 */
public class BattInfoRspDto extends PhoneBattDto implements Serializable{

    private static final long serialVersionUID = 1347014271272184067L;
    
    private int percentage;
    
    public BattInfoRspDto(byte state, byte level,int value) {
      super(state, level);
      this.percentage = value;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    @Override
    public String toString() {
        // Prints only the percentage; the inherited state and level do not appear, e.g.
        // "BattInfoRspDto [percentage=80]".
        return "BattInfoRspDto [percentage=" + percentage + "]";
    }
 
    
}
