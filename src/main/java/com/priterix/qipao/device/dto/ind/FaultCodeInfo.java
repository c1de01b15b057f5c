/*
 * Holds one integer fault code and maps selected codes to a text label; getFaultVal works on its
 * argument, not on the stored field, so callers pass in the code they want labelled.
 */
package com.priterix.qipao.device.dto.ind;

/*
 * 类名: FaultCodeInfo
 * 说明: 故障码
 */
public class FaultCodeInfo {  
    private int faultCode;
    
    public FaultCodeInfo(int code){
        faultCode = code;
    }
    
    public int getFaultCode() {
        return faultCode;
    }
    
    /**
     * Returns "GSM" for 10, 20, 30, 40, 50, 51, 52 and 60 and the empty string for any other
     * value, e.g. 11 gives "".
     */
    public String getFaultVal(int code){
        String faultVal="";
        switch(code){
        case 10:
            faultVal = "GSM";
            break;
        case 20:
            faultVal = "GSM";
            break; 
        case 30:
            faultVal = "GSM";
            break;
        case 40:
            faultVal = "GSM";
            break;
        case 50:
            faultVal = "GSM";
            break;
        case 51:
            faultVal = "GSM";
            break;
        case 52:
            faultVal = "GSM";
            break;
        case 60:
            faultVal = "GSM";
            break; 
        }
        return faultVal;
    }

    public void setFaultCode(int faultCode) {
        this.faultCode = faultCode;
    }

  

  

    

    
}
