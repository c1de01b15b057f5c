/*
 * Extends the SOS settings type with an int trigger state; the constructor passes switch state and
 * delay to the parent and keeps triState here.
 */
package com.priterix.qipao.device.dto.rsp;

import com.priterix.qipao.device.dto.req.SosSetDto;

import java.io.Serializable;

/*
 * 类名: SosInfoRspDto
 * 说明: 
 *       sos状态
 *       继承 SosSetDto(sos开关，sos触发时延)
 */
public class SosInfoRspDto extends SosSetDto implements Serializable {

    private static final long serialVersionUID = 3298638541607610047L;
    
    private int triggerState;

    public SosInfoRspDto(byte switchState, byte triggerDelay,int triState) {
        super(switchState, triggerDelay);
        this.triggerState = triState;
    }

   


    public int getTriggerState() {
        return triggerState;
    }



    public void setTriggerState(int triggerState) {
        this.triggerState = triggerState;
    }



    @Override
    public String toString() {
        // Prints only triggerState; the inherited switch state and delay are left out, e.g.
        // "SosInfoRspDto [triggerState=1]".
        return "SosInfoRspDto [triggerState=" + triggerState + "]";
    }
    
    
    
    
    
    
    

  
}
