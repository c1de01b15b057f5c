/*
 * Carries SIM data: an existence state and a service state as ints and the IMSI as a string, all
 * set by the only constructor.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: SimInfoRspDto
 * 说明: 是否存在SIM卡, 服务状态, IMSI
 */
public class SimInfoRspDto implements Serializable {

    
    private static final long serialVersionUID = -138726861386593019L;
    private int existState;  
    private int serviceState; 
    private String IMSI;
    
    public SimInfoRspDto(int exist,int state,String imsi){
        this.existState = exist;
        this.serviceState = state;
        this.IMSI = imsi;
    }
    
    public int getExistState() {
        return existState;
    }
    public String getIMSI() {
        return IMSI;
    }
    public int getServiceState() {
        return serviceState;
    }
    public void setExistState(int existState) {
        this.existState = existState;
    }
    public void setIMSI(String iMSI) {
        // The parameter is named iMSI, differing from the field IMSI only in case, so the plain
        // assignment reaches the field without this.
        IMSI = iMSI;
    }
    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }
 
   
}
