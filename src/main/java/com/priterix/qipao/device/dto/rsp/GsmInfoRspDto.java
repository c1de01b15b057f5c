/*
 * Carries three int readings for the cellular module: in-network state, signal intensity and
 * network state. All three are set by the only constructor, and toString prints them in that
 * order.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: GsmInfoRspDto
 * 说明: 入网状态, 信号强度, 网络状态
 */
public class GsmInfoRspDto implements Serializable {

    private static final long serialVersionUID = -3677543508420289792L;
    
    private int inNetworkState; 
    private int signalIntensity;   
    private int networkState;
    
    /**
     * Arguments map by position, not by name: the one called pattern fills inNetworkState and
     * Gstate fills networkState, so (1, 20, 0) prints "GsmInfoRspDto [inNetworkState=1,
     * signalIntensity=20, networkState=0]".
     */
    public GsmInfoRspDto(int pattern,int intensity,int Gstate){
        this.inNetworkState = pattern;
        this.signalIntensity = intensity;
        this.networkState = Gstate;
    }
   
    public int getInNetworkState() {
        return inNetworkState;
    }

    

    public int getNetworkState() {
        return networkState;
    }

    

    public int getSignalIntensity() {
        return signalIntensity;
    }

   

    public void setInNetworkState(int inNetworkState) {
        this.inNetworkState = inNetworkState;
    }

    

    public void setNetworkState(int networkState) {
        this.networkState = networkState;
    }

    

    public void setSignalIntensity(int signalIntensity) {
        this.signalIntensity = signalIntensity;
    }

    @Override
    public String toString() {
        return "GsmInfoRspDto [inNetworkState=" + inNetworkState + ", signalIntensity=" + signalIntensity
                + ", networkState=" + networkState + "]";
    }

    
    
    
  
}
