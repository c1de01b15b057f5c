/*
 * Plain bean with the same fields and accessors as ModuleUseDetails, but without database
 * annotations and without the upload flag. Instances are gathered into the data list of
 * ModuleUsePayload. A field added to the stored row needs a matching field here to travel with the
 * other values.
 */
package com.priterix.qipao.aboutapp;

import java.util.Date;

public class ModuleUseRecord {

	
	/**
	 * Exposed as getId/setId, matching the accessor names in ModuleUseDetails.
	 */
	private String recordId;

	private Integer userId;

	private String phoneType;
	
	private String terminalName;

	private String terminalType;

	private String terminalUuid;

	private String terminalImei;

	private String appVersion;
	
	/**
	 * Carries the same ModuleType ordinal as the stored row.
	 */
	private Integer moduleId;

	private Date enterTime;

	public String getAppVersion() {
		return appVersion;
	}

	public Date getEnterTime() {
		return enterTime;
	}

	public String getId() {
		return recordId;
	}

	public Integer getModuleId() {
		return moduleId;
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

	public Integer getUserId() {
		return userId;
	}


	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setEnterTime(Date enterTime) {
		this.enterTime = enterTime;
	}

	public void setId(String id) {
		this.recordId = id;
	}

	public void setModuleId(Integer moduleId) {
		this.moduleId = moduleId;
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


	public void setUserId(Integer userId) {
		this.userId = userId;
	}

}
