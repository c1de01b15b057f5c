/*
 * Carries three byte-sized switch values for incoming-call settings in a request; there is no
 * constructor, so each switch is 0 until its setter runs.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: CallInSetDto
 * 说明: 1. 来电查询开关
 *      2. 来电响铃开关
 *      3. 来电震铃开关 
 */
public class CallInSetDto implements Serializable {
    
    private static final long serialVersionUID = 2093178091765447203L;
    
    /**
     * Each switch is a byte, so callers passing an int literal or variable must cast, e.g.
     * setSwitchVal((byte) 1).
     */
    private byte switchVal;
    private byte switchSound;
    private byte switchVibration;
    
    public byte getSwitchSound() {
        return switchSound;
    }

    public byte getSwitchVal() {
        return switchVal;
    }

    public byte getSwitchVibration() {
        return switchVibration;
    }

   

    public void setSwitchSound(byte switchSound) {
        this.switchSound = switchSound;
    }

    public void setSwitchVal(byte switchVal) {
        this.switchVal = switchVal;
    }

    public void setSwitchVibration(byte switchVibration) {
        this.switchVibration = switchVibration;
    }



}
