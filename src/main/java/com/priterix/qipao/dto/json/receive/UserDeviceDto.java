/*
 * Describes one device bound to a user: identifiers, name, address, mode, time and version
 * numbers, a master flag, a security code, a bind date and a delete mark. It is Serializable with
 * a fixed serialVersionUID, so instances written by Java serialization can be read back while the
 * field layout stays compatible.
 */
package com.priterix.qipao.dto.json.receive;

import java.io.Serializable;
import java.util.Date;

public class UserDeviceDto implements Serializable {

  /**
   * Fixed so serialized forms stay readable after compatible edits; change it only when old
   * serialized instances must be rejected.
   */
  private static final long serialVersionUID = 1483210259778074239L;

  private Date bindDate;
  private String deviceAddress;
  private String deviceId;
  /**
   * Boxed Integers here and below may be null, so unboxing them into an int throws
   * NullPointerException.
   */
  private Integer deviceMode;
  private String deviceName;
  private Integer deviceTime;
  private Integer deviceVision;
  private String id;
  /**
   * Kept as text, not a boolean; no accepted values are enforced.
   */
  private String isMaster;
  
  /**
   * Starts false and is the only primitive property, so unlike every other field it is never null.
   */
  private boolean delMark = false;

  private String securityCode;

  private Integer userId;

  /**
   * Returns the stored Date reference itself, so changes made through it alter this object.
   */
  public Date getBindDate() {
    return bindDate;
  }

  public String getDeviceAddress() {
    return deviceAddress;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public Integer getDeviceMode() {
    return deviceMode;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public Integer getDeviceTime() {
    return deviceTime;
  }

  public Integer getDeviceVision() {
    return deviceVision;
  }

  public String getId() {
    return id;
  }

  public String getIsMaster() {
    return isMaster;
  }

  public String getSecurityCode() {
    return securityCode;
  }

  public Integer getUserId() {
    return userId;
  }

  public boolean isDelMark() {
    return delMark;
  }

  public void setBindDate(Date bindDate) {
    this.bindDate = bindDate;
  }
  
  public void setDelMark(boolean delMark) {
    this.delMark = delMark;
  }

  public void setDeviceAddress(String deviceAddress) {
    this.deviceAddress = deviceAddress;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceMode(Integer deviceMode) {
    this.deviceMode = deviceMode;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setDeviceTime(Integer deviceTime) {
    this.deviceTime = deviceTime;
  }

  public void setDeviceVision(Integer deviceVision) {
    this.deviceVision = deviceVision;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsMaster(String isMaster) {
    this.isMaster = isMaster;
  }

  public void setSecurityCode(String securityCode) {
    this.securityCode = securityCode;
  }

  public void setUserId(Integer userId) {
    this.userId = userId;
  }

}
