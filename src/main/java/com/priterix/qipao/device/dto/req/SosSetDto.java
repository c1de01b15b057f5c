/*
 * Carries an SOS switch state and trigger delay as bytes, set together by the only constructor;
 * SosInfoRspDto extends it and passes both through super.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: SosSetDto
 * 说明: 1. sos开关        switchState
 *      2. sos触发时延    triggerDelay
 */
public class SosSetDto implements Serializable {

    private static final long serialVersionUID = -5269222910057100369L;

    private byte switchState;
    /**
     * A byte holds -128 to 127, so a value such as 200 cast to byte reads back as -56.
     */
    private byte triggerDelay;
    
    
    public SosSetDto(byte state,byte delay){
        this.switchState = state;
        this.triggerDelay = delay;
    }
    
    
    public byte getSwitchState() {
        return switchState;
    }
    public byte getTriggerDelay() {
        return triggerDelay;
    }
    public void setSwitchState(byte switchState) {
        this.switchState = switchState;
    }
    public void setTriggerDelay(byte triggerDelay) {
        this.triggerDelay = triggerDelay;
    }
    
    
   
}
