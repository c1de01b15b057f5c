/*
 * Carries loginName, password, code and deviceCode for a login request through plain getters and
 * setters with no checks, so any of the four may be null.
 */
package com.priterix.qipao.dto.account;

public class LoginDto {
    private String loginName;
    private String password;
    private String code;
    private String deviceCode;
	public String getCode() {
		return code;
	} 
	public String getDeviceCode() {
		return deviceCode;
	}
	public String getLoginName() {
		return loginName;
	}
	public String getPassword() {
		return password;
	} 
	public void setCode(String code) {
		this.code = code;
	}
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	 
    
}
