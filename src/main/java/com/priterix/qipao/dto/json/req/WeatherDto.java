/*
 * Holds current weather: a publish time as a long, a text, a code, a temperature, a PM2.5 value, a
 * list of ForecastDto entries and a WindDto. Fields have package-private access, so classes in the
 * same package can change them without the setters.
 */
package com.priterix.qipao.dto.json.req;

import java.util.List;

public class WeatherDto {
    
    /**
     * Primitive fields start at 0, and the list and wind stay null until set.
     */
    long pubDate;
    String text;
    int code;
    int temp;
    int pm25;
    List<ForecastDto> forecastList;
    WindDto wind;

    public int getCode() {
      return code;
    }

    public List<ForecastDto> getForecastList() {
        return forecastList;
    }

    public int getPm25() {
        return pm25;
    }

    public long getPubDate() {
        return pubDate;
    }

    public int getTemp() {
        return temp;
    }

    public String getText() {
        return text;
    }

    public WindDto getWind() {
        return wind;
    }

    public void setCode(int code) {
      this.code = code;
    }

    public void setForecastList(List<ForecastDto> forecastList) {
        this.forecastList = forecastList;
    }
    
    public void setPm25(int pm25) {
      this.pm25 = pm25;
    }

    public void setPubDate(long pubDate) {
        this.pubDate = pubDate;
    }
    
    public void setTemp(int temp) {
      this.temp = temp;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setWind(WindDto wind) {
        this.wind = wind;
    }
    
}
