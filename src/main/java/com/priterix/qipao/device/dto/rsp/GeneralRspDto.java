/*
 * Carries a generic result: an int fruit, an int error code and an error message. The two-argument
 * constructor sets fruit and code only, leaving the message null until setErrMsg runs.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

/*
 * 类名: GeneralRspDto >>> 常规反馈
 * 说明: fruit、errCode、errMsg
 */
public class GeneralRspDto implements Serializable {

    private static final long serialVersionUID = 9048981112727270203L;
    
    private int fruit;
    private int errCode;
    private String errMsg;
    
    
    public GeneralRspDto(){}
    
    public GeneralRspDto(int f,int e){
        
        this.fruit = f;
        this.errCode = e;
    }
    
    
    

    public int getErrCode() {
        return errCode;
    }

    

    public String getErrMsg() {
        return errMsg;
    }

    public int getFruit() {
        return fruit;
    }

 


    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setFruit(int fruit) {
        this.fruit = fruit;
    }

    @Override
    public String toString() {
        // A null message prints as "null", e.g. new GeneralRspDto(1, 0) gives "GeneralRspDto
        // [fruit=1, errCode=0, errMsg=null]".
        return "GeneralRspDto [fruit=" + fruit + ", errCode=" + errCode + ", errMsg=" + errMsg + "]";
    }
    
    
    
    
    
  
}
