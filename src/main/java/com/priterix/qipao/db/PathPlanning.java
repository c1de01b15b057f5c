package com.priterix.qipao.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Table(name = "path_planning")
public class PathPlanning implements Serializable {

	private static final long serialVersionUID = -6495647300212011526L;
	
	/**
	 * Primary key is this String uuid column; nothing in this class assigns it, so it must be set
	 * through setUuid.
	 */
	@Id(column = "uuid")
	private String uuid;

	/**
	 * Columns in this table use snake_case names, unlike the camelCase columns of the other
	 * tables.
	 */
	@Column(column = "start_node")
	private String startNode;

	@Column(column = "end_node")
	private String endNode;

	@Column(column = "name")
	private String name;

	/**
	 * Route data is held in one String column, not split into rows.
	 */
	@Column(column = "route_datas")
	private String routeDatas;

	@Column(column = "mark")
	private String mark;

	/**
	 * No value is set automatically; it stays null until setCreateTime is called.
	 */
	@Column(column = "create_time")
	private Date createTime;

	/**
	 * 获取创建时间
	 * 
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * 获取结束数据
	 * 
	 * @return the endNode
	 */
	public String getEndNode() {
		return endNode;
	}

	/**
	 * 获取备注
	 * 
	 * @return the mark
	 */
	public String getMark() {
		return mark;
	}

	/**
	 * 获取名称
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 获取拐点数据
	 * 
	 * @return the routeDatas
	 */
	public String getRouteDatas() {
		return routeDatas;
	}

	/**
	 * 获取开始数据
	 * 
	 * @return the startNode
	 */
	public String getStartNode() {
		return startNode;
	}

	/**
	 * 获取UUID
	 * 
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * 设置创建时间
	 * 
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * 设置结束数据
	 * 
	 * @param endNode
	 *            the endNode to set
	 */
	public void setEndNode(String endNode) {
		this.endNode = endNode;
	}

	/**
	 * 设置备注
	 * 
	 * @param mark
	 *            the mark to set
	 */
	public void setMark(String mark) {
		this.mark = mark;
	}

	/**
	 * 设置名字
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 设置拐点数据
	 * 
	 * @param routeDatas
	 *            the routeDatas to set
	 */
	public void setRouteDatas(String routeDatas) {
		this.routeDatas = routeDatas;
	}

	/**
	 * 设置开始数据
	 * 
	 * @param startNode
	 *            the startNode to set
	 */
	public void setStartNode(String startNode) {
		this.startNode = startNode;
	}

	/**
	 * 设置UUID
	 * 
	 * @param uuid
	 *            the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
}
