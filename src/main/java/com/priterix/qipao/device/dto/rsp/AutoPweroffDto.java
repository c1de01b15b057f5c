/*
 * Carries an auto power-off switch as a byte and a remaining delay as a short; no constructor is
 * declared, so both are 0 until set.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: AutoPweroffDto
 * 说明: 自动关机
 * 返回switchVal，自动关机开关。
 *     delayed，剩余关机时间
 */
public class AutoPweroffDto implements Serializable {

    private static final long serialVersionUID = 2001254649066453718L;
    
    private byte switchVal;
    
    /**
     * A short holds -32768 to 32767, and setDelayed needs a cast from int, e.g. setDelayed((short)
     * 300).
     */
    private short delayed;
    
    
 
    
    
    public short getDelayed() {
        return delayed;
    }
    public byte getSwitchVal() {
        return switchVal;
    }
    public void setDelayed(short delayed) {
        this.delayed = delayed;
    }
    public void setSwitchVal(byte switchVal) {
        this.switchVal = switchVal;
    }
    

    
}
