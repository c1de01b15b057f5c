/*
 * Carries a wheel type index and a circumference as ints, built either empty or in one step with
 * the type first and the value second.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: WheelInfoDto
 * 说明: 轮胎编号, 周长
 */
public class WheelInfoDto implements Serializable {

    private static final long serialVersionUID = -1210367601657275426L;
    
    private int typeIndex;    
    private int circumference;

    
    public WheelInfoDto(){}
    
    /**
     * The second argument lands in circumference, e.g. new WheelInfoDto(3, 2100) prints
     * "WheelInfoDto [typeIndex=3, circumference=2100]".
     */
    public WheelInfoDto(int type,int value){
        typeIndex = type;
        circumference = value;
    }
    

    public int getCircumference() {
        return circumference;
    }

    

    public int getTypeIndex() {
        return typeIndex;
    }

    

    public void setCircumference(int circumference) {
        this.circumference = circumference;
    }

    

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }


    @Override
    public String toString() {
        return "WheelInfoDto [typeIndex=" + typeIndex + ", circumference=" + circumference + "]";
    }

  

    
    
   
}
