/*
 * Holds a single SOS state integer set at construction; the class is not Serializable and has no
 * no-argument constructor.
 */
package com.priterix.qipao.device.dto.ind;

/*
 * 类名: SosStateInfo
 * 说明: sos求助状态
 */
public class SosStateInfo {

    private int sosState;
    
    public SosStateInfo(int state){        
        sosState = state;
    }
    
    public int getSosState() {
        return sosState;
    }

    public void setSosState(int sosState) {
        this.sosState = sosState;
    }

 
}
