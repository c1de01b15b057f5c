/*
 * Extends the target type with the current mileage and time, so one object holds both target and
 * progress. The constructor takes targets first, then current values, and hands the targets to the
 * parent.
 */
package com.priterix.qipao.device.dto.rsp;

import com.priterix.qipao.device.dto.req.TargetInfoDto;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

/*
 * 类名: ExerciseTargetInfoDto >>> 当前里程和时间 + 继承TargetInfoDto 
 */
public class ExerciseTargetInfoDto extends TargetInfoDto implements Serializable {

    private static final long serialVersionUID = 8690679050612102642L;
    
    private int currentMileage;    
    private int currentTime;
    
    /**
     * For example, (100, 60, 40, 25) gives target mileage 100, target time 60, current mileage 40
     * and current time 25.
     */
    public ExerciseTargetInfoDto(int tagMile,int tagTime,int curMile,int curTime){
        super(tagMile, tagTime);
        this.currentMileage = curMile;
        this.currentTime = curTime;
    } 

    
    
    public int getCurrentMileage() {
        return currentMileage;
    }

    

    public int getCurrentTime() {
        return currentTime;
    }

    

    public void setCurrentMileage(int currentMileage) {
        this.currentMileage = currentMileage;
    }

    

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public String toString() {

        // Uses commons-lang reflection, which walks up the class chain, so the inherited target
        // fields are printed too.
        return ToStringBuilder.reflectionToString(this);
    }

}
