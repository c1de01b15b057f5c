/*
 * Carries a charged state and a charge level as bytes; the only constructor needs both, so
 * subclasses such as BattInfoRspDto must pass them through super.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: PhoneBattDto
 * 说明: 手机电量
 */
public class PhoneBattDto implements Serializable {

    private static final long serialVersionUID = 7215920113207782479L;
    
    private byte chargedState;
    private byte chargeLevel;
    
    
    /**
     * No no-argument constructor exists, so every instance starts with both values given.
     */
    public PhoneBattDto(byte state,byte level){
        this.chargedState = state;
        this.chargeLevel = level;
    }
    
    

    public byte getChargeLevel() {
        return chargeLevel;
    }


    public byte getChargedState() {
        return chargedState;
    }


    public void setChargeLevel(byte chargeLevel) {
        this.chargeLevel = chargeLevel;
    }


    public void setChargedState(byte chargedState) {
        this.chargedState = chargedState;
    }
    
    
   
}
