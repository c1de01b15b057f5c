/*
 * One locally stored module visit, mapped by xUtils annotations onto the Module_Use_Details table.
 * ModuleUseDao fills every column in save and later selects rows by the isUploadServer column. Two
 * fields carry names that differ from their columns: recordId is stored as "id" and
 * uploadedToServer as "isUploadServer". Their accessors follow the column names instead
 * (getId/setId, isUploadServer/setUploadServer), so queries must use the column names, not the
 * field names.
 */
package com.priterix.qipao.aboutapp;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 模块使用数据本地存储
 *
 */
@Table(name = "Module_Use_Details")
public class ModuleUseDetails implements Serializable{

	/**
	 * Fixed so Java serialization of this class does not rely on a computed id.
	 */
	private static final long serialVersionUID = 4666260625571290417L;

	/**
	 * Primary key; ModuleUseDao assigns a random UUID string before saving.
	 */
	@Id(column = "id")
	private String recordId;

	@Column(column = "userId")
	private Integer userId;

	@Column(column = "phoneType")
	private String phoneType;
	
	@Column(column = "terminalName")
	private String terminalName;

	@Column(column = "terminalType")
	private String terminalType;

	@Column(column = "terminalUuid")
	private String terminalUuid;

	@Column(column = "terminalImei")
	private String terminalImei;

	@Column(column = "appVersion")
	private String appVersion;
	
	/**
	 * Holds the ModuleType ordinal of the visited module.
	 */
	@Column(column = "moduleId")
	private Integer moduleId;

	/**
	 * Set by ModuleUseDao.save to the moment of the visit.
	 */
	@Column(column = "enterTime")
	private Date enterTime;

	/**
	 * False until the row has been uploaded; findUploadData returns only rows where this is false.
	 */
	@Column(column = "isUploadServer")
	private boolean uploadedToServer;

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

	public boolean isUploadServer() {
		return uploadedToServer;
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

	public void setUploadServer(boolean uploadedToServer) {
		this.uploadedToServer = uploadedToServer;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

}
