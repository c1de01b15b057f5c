/*
 * Persisted speed sample for an activity, stored in the record_speed table under an int primary
 * key. It holds speed, mileage, time interval, cycling state, type, a dates string and an upload
 * flag that starts false. getCsvString flattens one sample into a comma-separated line, and
 * toString gives a labelled form for logs. Neither needs the database.
 */
package com.priterix.qipao.db;

import cn.com.veltatec.android.util.DateUtil;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "record_speed")
public class RecordSpeed implements Serializable {

	private static final long serialVersionUID = 7850978510101200236L;
	
	/**
	 * Primitive int key, 0 until assigned.
	 */
	@Id(column = "id")
	private int id;
	/**
	 * 活动ID
	 */
	@Column(column = "activityId")
	private String activityId;
	/**
	 * 创建日期
	 */
	@Column(column = "createDate")
	private Date createDate;
	/**
	 * 类型
	 */
	@Column(column = "types")
	private String types;
	/**
	 * 骑行状态
	 */
	@Column(column = "state")
	private int state;
	
	/**
	 * 速度
	 */
	@Column(column = "speed")
	private float speed;
	/**
	 * 里程
	 */
	@Column(column = "mileage")
	private int mileage;
	/**
	 * 时间间隔
	 */
	@Column(column = "times")
	private int times;
	/**
	 * 时间总和
	 */
	@Column(column = "dates")
	private String dates;

	/**
	 * 是否已提交 服务器
	 */
	@Column(column = "isUploadServer")
	private boolean isUploadServer=false;

	/**
	 * 获取活动ID
	 */
	public String getActivityId() {
		return activityId;
	}
	/**
	 * 获取创建日期
	 */
	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * Emits ten fields in a fixed order that differs from the declaration order: id, activityId,
	 * createDate in milliseconds, types, speed, mileage, times, dates, state, and then createDate
	 * again as text. createDate must be set, since both uses call getTime on it. Null string
	 * fields print as null. For example, id 7 with speed 12.5f gives a line that starts with 7,
	 * and has 12.5 as its fifth field.
	 */
	public String getCsvString() {
		StringBuffer b=new StringBuffer();
		b.append(id).append(',');
		b.append(activityId).append(',');
		b.append(createDate.getTime()).append(',');
		b.append(types).append(',');
		b.append(speed).append(',');
		b.append(mileage).append(',');
		b.append(times).append(',');
		b.append(dates).append(',');
		b.append(state).append(',');
		// Repeats createDate in readable form through DateUtil, so the line carries both the raw
		// milliseconds and a formatted time.
		b.append(DateUtil.toDateTimeString(createDate.getTime()));
		return b.toString();
	}
	
	public String getDates() {
		return dates;
	}
	/**
	 * 获取骑行记录ID
	 */
	public int getId() {
		return id;
	}
	/**
	 * 获取里程
	 */
	public int getMileage() {
		return mileage;
	}
	/**
	 * 获取速度
	 */
	public float getSpeed() {
		return speed;
	}
	/**
	 * 获取骑行状态
	 */
	public int getState() {
		return state;
	}
	/**
	 * 获取搜集时间
	 */
	public int getTimes() {
		return times;
	}
	/**
	 * 获取速度类型
	 */
	public String getTypes() {
		return types;
	}
	
	/**
	 * False until setUploadServer(true) is called after submission.
	 */
	public boolean isUploadServer() {
		return isUploadServer;
	}
	/**
	 * 设置活动ID
	 */
	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	/**
	 * 设置创建日期
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setDates(String dates) {
		this.dates = dates;
	}
	/**
	 * 设置骑行记录ID
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 设置里程
	 */
	public void setMileage(int mileage) {
		this.mileage = mileage;
	}
	/**
	 * 设置速度
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	/**
	 * 设置骑行状态
	 */
	public void setState(int state) {
		this.state = state;
	}
	/**
	 * 设置搜集时间
	 */
	public void setTimes(int times) {
		this.times = times;
	}
	/**
	 * 设置速度类型
	 */
	public void setTypes(String types) {
		this.types = types;
	}
	public void setUploadServer(boolean isUploadServer) {
		this.isUploadServer = isUploadServer;
	}
	/**
	 * Labels types as type and dates as date, and leaves out isUploadServer.
	 */
	@Override
	public String toString() {
		return "RecordSpeed [id=" + id + ", activityId=" + activityId
				+ ", createDate=" + createDate + ", type=" + types + ", state="
				+ state + ", speed=" + speed + ", mileage=" + mileage
				+ ", times=" + times + ", date=" + dates + "]";
	}
}
