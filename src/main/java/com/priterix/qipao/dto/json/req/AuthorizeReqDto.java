/*
 * Carries login credentials (login name, password and otherId) together with details of a
 * terminal: phone type, IMEI, name, type, UUID, version and Wi-Fi MAC. Every field is a String
 * with a plain getter and setter; none is defaulted, validated or derived, so any field may be
 * null.
 */
package com.priterix.qipao.dto.json.req;

import java.io.Serializable;

public class AuthorizeReqDto implements Serializable {

  /**
   * Fixed serialVersionUID keeps Java-serialized instances readable across compatible changes to
   * the field list.
   */
  private static final long serialVersionUID = -4767560550113975178L;
  private String loginName;
  private String otherId;
  private String password;

  private String phoneType;

  private String terminalImei;
  private String terminalName;
  private String terminalType;
  private String terminalUuid;
  private String terminalVer;

  private String terminalWifiMac;

  public String getLoginName() {
    return loginName;
  }

  public String getOtherId() {
    return otherId;
  }

  /**
   * Returns the password text exactly as stored; nothing here hashes or masks it.
   */
  public String getPassword() {
    return password;
  }

  public String getPhoneType() {
    return phoneType;
  }

  public String getTerminalImei() {
    return terminalImei;
  }

  public String getTerminalName() {
    return terminalName;
  }

  public String getTerminalType() {
    return terminalType;
  }

  public String getTerminalUuid() {
    return terminalUuid;
  }

  public String getTerminalVer() {
    return terminalVer;
  }

  public String getTerminalWifiMac() {
    return terminalWifiMac;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public void setOtherId(String otherId) {
    this.otherId = otherId;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setPhoneType(String phoneType) {
    this.phoneType = phoneType;
  }

  public void setTerminalImei(String terminalImei) {
    this.terminalImei = terminalImei;
  }

  public void setTerminalName(String terminalName) {
    this.terminalName = terminalName;
  }

  public void setTerminalType(String terminalType) {
    this.terminalType = terminalType;
  }

  public void setTerminalUuid(String terminalUuid) {
    this.terminalUuid = terminalUuid;
  }

  public void setTerminalVer(String terminalVer) {
    this.terminalVer = terminalVer;
  }

  public void setTerminalWifiMac(String terminalWifiMac) {
    this.terminalWifiMac = terminalWifiMac;
  }

}
