/*
 * Carries newPassword and orgPassword as plain mutable strings with getters and setters; neither
 * value is checked or copied here.
 */
package com.priterix.qipao.dto.account;

public class ChangePasswordDto {
	private String newPassword;
	private String orgPassword;
	public String getNewPassword() {
		return newPassword;
	}
	public String getOrgPassword() {
		return orgPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public void setOrgPassword(String orgPassword) {
		this.orgPassword = orgPassword;
	}
	
}
