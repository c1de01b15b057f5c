/*
 * Holds one forecast entry: a date, low and high values, a text and a code. It is filled either
 * through the full constructor or through the no-argument constructor plus setters. Fields are
 * protected, so subclasses and classes in the same package can read and write them directly.
 */
package com.priterix.qipao.dto.json.req;

import java.util.Date;

public class ForecastDto {
    
    protected Date date;
    protected int low;
    protected int high;
    protected String text;
    protected int code;
    
    /**
     * Leaves date and text null and the int fields at 0 until setters run.
     */
    public ForecastDto() {
        
    }
    
    public ForecastDto(Date date, int low, int high, String text, int code) {
        this.date = date;
        this.low = low;
        this.high = high;
        this.text = text;
        this.code = code;
    }

    public int getCode() {
      return code;
    }

    public Date getDate() {
        return date;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public String getText() {
        return text;
    }

    public void setCode(int code) {
      this.code = code;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The code field is not included in this text.
     */
    @Override
    public String toString() {
        return "Forecast [date=" + date + ", low=" + low + ", high=" + high
                + ", text=" + text + "]";
    }    
}
