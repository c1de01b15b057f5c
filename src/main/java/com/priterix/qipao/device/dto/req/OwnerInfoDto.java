/*
 * Carries sex, stature and weight as three ints for a request; units and the coding of sex are not
 * set here, and all fields are 0 until their setters run.
 */
package com.priterix.qipao.device.dto.req;

import java.io.Serializable;

/*
 * 类名: OwnerInfoDto
 * 说明: 性别，身高，体重
 */
public class OwnerInfoDto implements Serializable {

    private static final long serialVersionUID = 5719808375453502966L;
    
    private int sex;    
    private int stature;    
    private int weight;
    
    
    public int getSex() {
        return sex;
    }
    public int getStature() {
        return stature;
    }
    public int getWeight() {
        return weight;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setStature(int stature) {
        this.stature = stature;
    }
    public void setWeight(int weight) {
        this.weight = weight;
    
    }    
}
