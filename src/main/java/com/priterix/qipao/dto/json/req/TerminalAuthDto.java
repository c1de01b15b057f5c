/*
 * Carries an access token and a terminal description (phone type, IMEI, name, type, UUID, version,
 * Wi-Fi MAC), along with a device code, a type and a uid. All eleven fields are Strings with plain
 * accessors and no defaults, so each is null until set.
 */
package com.priterix.qipao.dto.json.req;

public class TerminalAuthDto {
  /**
   * Stored apart from the terminal fields with no link to them; nothing here checks that it is
   * present.
   */
  private String accessToken;

  private String phoneType;
  private String terminalImei;
  private String terminalName;
  private String terminalType;
  private String terminalUuid;
  private String terminalVer;
  private String terminalWifiMac;

  private String deviceCode;

  /**
   * type and terminalType are separate fields, so setting one leaves the other unchanged.
   */
  private String type;
  private String uid;

  /**
   * 终端认证
   */
  public TerminalAuthDto() {

  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getDeviceCode() {
    return deviceCode;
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

  public String getType() {
    return type;
  }

  public String getUid() {
    return uid;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setDeviceCode(String deviceCode) {
    this.deviceCode = deviceCode;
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

  public void setType(String type) {
    this.type = type;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

}
