/*
 * Persisted alarm event in the alarm_record table, holding its type, time, source and an upload
 * flag, with id and audit columns from BaseEntity.
 */
package com.priterix.qipao.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "alarm_record")
public class AlarmRecord extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 3914507613802977045L;
	
	/**
	 * 是否已提交 服务器
	 */
	@Column(column = "isUploadServer")
	private boolean isUploadServer;

	@Column(column = "type")
	private String type;
	
	@Column(column = "time")
	private Date time;
	
	@Column(column = "alarmFrom")
	private String alarmFrom;
	
	public AlarmRecord() {
		super();
	}

	/**
	 * Passing the creator and time lets BaseEntity generate a random UUID id; the no-argument form
	 * leaves id null.
	 */
	public AlarmRecord(int createBy, Date createTime) {
		super(createBy, createTime);
	}

	public String getAlarmFrom() {
		return alarmFrom;
	}

	public Date getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	/**
	 * False until setUploadServer(true) is called, because a new boolean field defaults to false.
	 */
	public boolean isUploadServer() {
		return isUploadServer;
	}

	public void setAlarmFrom(String alarmFrom) {
		this.alarmFrom = alarmFrom;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUploadServer(boolean isUploadServer) {
		this.isUploadServer = isUploadServer;
	}

}
