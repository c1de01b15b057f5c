/*
 * Carries a device code, email, login name and password as strings, each null until set, with no
 * validation or defaulting in the accessors.
 */
package com.priterix.qipao.dto.json.req;

public class LoginInfoDto {
  private String deviceCode;
  private String email;
  private String loginName;
  private String password;

  public String getDeviceCode() {
    return deviceCode;
  }

  public String getEmail() {
    return email;
  }

  public String getLoginName() {
    return loginName;
  }

  public String getPassword() {
    return password;
  }

  public void setDeviceCode(String deviceCode) {
    this.deviceCode = deviceCode;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setLoginName(String loginName) {
    this.loginName = loginName;
  }

  public void setPassword(String password) {
    this.password = password;
  }
}
