/*
 * Holds a user's profile: identity and contact strings, body measurements, accumulated mileage and
 * time, and a list of device info entries. The getters for age, stature, weight, totalMileage and
 * totalTime turn a null field into 0, so callers never see null for those, while every other
 * getter returns its field as stored. Setters store values unchanged, so a null set on one of
 * those five still reads back as 0. It is Serializable with a fixed serialVersionUID.
 */
package com.priterix.qipao.dto.json.receive;

import com.priterix.qipao.common.DeviceInfoDto;

import java.io.Serializable;
import java.util.List;

public class UserDto implements Serializable {
 
  private static final long serialVersionUID = -7947631128530121998L;
  private Integer age;
  private String area;
  /**
   * The list reference is stored and returned as is, and may be null.
   */
  private List<DeviceInfoDto>  deviceInfo;
  private String email;
  private String headPortrait;
  private Integer id;
  private String loginName;
  private String name;
  private String phone;
  private String sex;
  private String showName;
  private Integer stature;
  private Integer totalMileage;
  private Integer totalTime;
  private Integer weight;
  
  public Integer getAge() {
    // Null maps to 0, so a missing age and an age of 0 look the same to callers; stature, mileage,
    // time and weight below behave alike.
    return age == null?0:age;
  }
  public String getArea() {
    return area;
  }
  public List<DeviceInfoDto> getDeviceInfo() {
    return deviceInfo;
  }
  public String getEmail() {
    return email;
  }
  public String getHeadPortrait() {
    return headPortrait;
  }
  public Integer getId() {
    return id;
  }
  public String getLoginName() {
    return loginName;
  }
  public String getName() {
    return name;
  }
  public String getPhone() {
    return phone;
  }
  public String getSex() {
    return sex;
  }
  public String getShowName() {
    return showName;
  }
  public Integer getStature() {
    return stature == null?0:stature;
  }
  public Integer getTotalMileage() {
    return totalMileage == null?0:totalMileage;
  }
  public Integer getTotalTime() {
    return totalTime == null?0:totalTime;
  }
  public Integer getWeight() {
    return weight == null?0:weight;
  }
  public void setAge(Integer age) {
    this.age = age;
  }
  public void setArea(String area) {
    this.area = area;
  }
  public void setDeviceInfo(List<DeviceInfoDto> deviceInfo) {
    this.deviceInfo = deviceInfo;
  }
  public void setEmail(String email) {
    this.email = email;
  }
  public void setHeadPortrait(String headPortrait) {
    this.headPortrait = headPortrait;
  }
  public void setId(Integer id) {
    this.id = id;
  }
  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }
  public void setName(String name) {
    this.name = name;
  }
  public void setPhone(String phone) {
    this.phone = phone;
  }
  public void setSex(String sex) {
    this.sex = sex;
  }
  public void setShowName(String showName) {
    this.showName = showName;
  }
  public void setStature(Integer stature) {
    this.stature = stature;
  }
  public void setTotalMileage(Integer totalMileage) {
    this.totalMileage = totalMileage;
  }
  public void setTotalTime(Integer totalTime) {
    this.totalTime = totalTime;
  }
  public void setWeight(Integer weight) {
    this.weight = weight;
  }
  

  
}
