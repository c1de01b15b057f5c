/*
 * Holds wind chill, direction and speed as boxed values that may be null. There are no setters, so
 * values come from the three-argument constructor or, since the fields are protected, from
 * subclasses and same-package classes.
 */
package com.priterix.qipao.dto.json.req;

public class WindDto {
    
    protected Integer chill;
    protected Integer direction;
    protected Float speed;
    
    /**
     * Leaves all three values null.
     */
    public WindDto() {
        
    }
    
    public WindDto(Integer chill, Integer direction, Float speed) {
        this.chill = chill;
        this.direction = direction;
        this.speed = speed;
    }

    public Integer getChill() {
        return chill;
    }

    public Integer getDirection() {
        return direction;
    }

    public Float getSpeed() {
        return speed;
    }
    @Override
    public String toString() {
        return "Wind [chill=" + chill + ", direction=" + direction + ", speed="
                + speed + "]";
    }

}
