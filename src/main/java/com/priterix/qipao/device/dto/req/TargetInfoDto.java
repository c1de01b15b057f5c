/*
 * Carries a target mileage and target time as ints. The no-argument constructor leaves both 0, and
 * the two-argument one sets them in mileage, time order. ExerciseTargetInfoDto extends it and
 * fills both through super.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: TargetInfoDto
 * 说明: 目标里程，目标时间
 */
public class TargetInfoDto implements Serializable {

    private static final long serialVersionUID = -4019021001351380988L;
    
    private int targetMileage; 
    private int targetTime;
    
    
    public TargetInfoDto(){
        
    }
    
    /**
     * For example, new TargetInfoDto(50, 120) gives mileage 50 and time 120.
     */
    public TargetInfoDto(int _mile, int _time){
        this.targetMileage = _mile;
        this.targetTime = _time;
    }

    
    public int getTargetMileage() {
        return targetMileage;
    }

    

    public int getTargetTime() {
        return targetTime;
    }

    

    public void setTargetMileage(int targetMileage) {
        this.targetMileage = targetMileage;
    }

    

    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }

    
 
   
}
