/*
 * Carries an alarm open position and switch state as ints, set together by the only constructor.
 */
package com.priterix.qipao.device.dto.rsp;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/*
 * 类名: AlarmInfoRspDto
 * 说明: 报警位置和开关状态
 */
public class AlarmInfoRspDto implements Serializable {
    
    
    private static final long serialVersionUID = 3688212086125000058L;

    private int openPosition;
    private int switchState;
    
  
    public AlarmInfoRspDto(int position,int state){
        this.openPosition = position;
        this.switchState = state;
    }
    
    public int getOpenPosition() {
        return openPosition;
    }
    public int getSwitchState() {
        return switchState;
    }
    public void setOpenPosition(int openPosition) {
        this.openPosition = openPosition;
    }
    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }
    
    
     @Override
    public String toString() {
      
        // Uses commons-lang3 reflection, so the output lists each non-static, non-transient field
        // by name after the class name and identity hash, and any field added later appears
        // without changing this method.
        return ToStringBuilder.reflectionToString(this);
    }
  
}
