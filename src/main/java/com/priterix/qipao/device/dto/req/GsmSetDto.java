/*
 * Carries three byte switches for a request: module, network and flight mode. No constructor is
 * declared, so all three start at 0, and toString prints them in field order, which differs from
 * the alphabetical getter order.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: GsmSetDto
 * 说明: 1. 蜂窝模块开关设置, 
         2. 网络模块开关设置,  
         3. 飞行模式 
 */
public class GsmSetDto implements Serializable {

    private static final long serialVersionUID = -1698471746100101881L;
    
    private byte moduleSwitch;
    
    private byte networkSwitch;
    
    private byte flightMode;
   
    
    public byte getFlightMode() {
        return flightMode;
    }
    public byte getModuleSwitch() {
        return moduleSwitch;
    }
    
    public byte getNetworkSwitch() {
        return networkSwitch;
    }
    public void setFlightMode(byte flightMode) {
        this.flightMode = flightMode;
    }
    public void setModuleSwitch(byte moduleSwitch) {
        this.moduleSwitch = moduleSwitch;
    }
    public void setNetworkSwitch(byte networkSwitch) {
        this.networkSwitch = networkSwitch;
    }
    @Override
    public String toString() {
        // Bytes print as signed decimals, e.g. (byte) 1, 0, 1 gives "GsmSetDto [moduleSwitch=1,
        // networkSwitch=0, flightMode=1]".
        return "GsmSetDto [moduleSwitch=" + moduleSwitch + ", networkSwitch=" + networkSwitch + ", flightMode="
                + flightMode + "]";
    }
    
  
}
