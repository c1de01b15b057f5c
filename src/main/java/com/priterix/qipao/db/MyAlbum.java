/*
 * Persisted photo entry in the app_my_album table under an int primary key. It holds the file
 * path, description, address, location, shooting date, a last-modified value, the owning activity
 * and the user. Fields map to columns of the same name except lastModified, which is stored as
 * lastmodify. It does not extend BaseEntity, so it has no audit or delete columns.
 */
package com.priterix.qipao.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "app_my_album")
public class MyAlbum implements Serializable {

	private static final long serialVersionUID = 6808921623938650298L;

	/**
	 * Primitive int key; an instance whose key was never set reports 0.
	 */
	@Id(column = "id")
	private int id;
	/**
	 * 路径
	 */
	@Column(column = "path")
	private String path;
	/**
	 * 描述
	 */
	@Column(column = "info")
	private String info;
	/**
	 * 地址
	 */
	@Column(column = "address")
	private String address;
	/**
	 * 位置
	 */
	@Column(column = "location")
	private String location;
	/**
	 * 活动ID
	 */
	@Column(column = "activityid")
	private String activityid;
	/**
	 *拍摄日期
	 */
	@Column(column = "createDate")
	private Date createDate;
	
	/**
	 * The column name lastmodify differs from the field name, so queries must use lastmodify.
	 * Being a primitive long, the value is 0 when never set.
	 */
	@Column(column = "lastmodify")
	private long lastModified; 
	/**
	 * 用户ID
	 */
	@Column(column = "userId")
	private Integer userId;

	/**
	 * 获取活动ID
	 */
	public String getActivityid() {
		return activityid;
	}

	/**
	 * 获取地址
	 */
	public String getAddress() {
		return address;
	}
	
	/**
	 * 获取拍摄时间
	 */
	public Date getCreateDate() {
		return createDate;
	}
	
	/**
	 * 获取主键
	 */
	public int getId() {
		return id;
	}

	/**
	 * 获取描述
	 */
	public String getInfo() {
		return info;
	}
	
	public long getLastModified() {
        return lastModified;
    }

	/**
	 * 获取位置
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * 获取路径
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 获取用户id
	 */
	public Integer getUserId() {
		// May return null, because userId is boxed and has no default.
		return userId;
	}

	/**
	 * 设置活动ID
	 */

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	/**
	 * 设置地址
	 */

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * 设置拍摄日期
	 */
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	
	/**
	 * 设置主键
	 */

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 设置描述
	 */

	public void setInfo(String info) {
		this.info = info;
	}
	
	public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

	/**
	 * 设置位置
	 */

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * 设置路径
	 */

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * 设置用户id
	 */

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	

}
