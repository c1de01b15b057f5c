/*
 * Persisted record of the current cycling activity, stored in the activity_id table under an int
 * primary key. It holds the activity number, creator, start and end times, and the cycling target
 * type and data. It also keeps two flags: updateFlag starts true and needMergeSpeedFlag starts
 * false. Each call to setUpdateFlag is logged before the value is stored.
 */
package com.priterix.qipao.db;

import cn.com.veltatec.android.util.LogUtil;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 当前骑行对应ID记录
 */
@Table(name = "activity_id")
public class ActivityId implements Serializable {
    
	private static final long serialVersionUID = -6481659603667063327L;
	
	/**
	 * Log tag used by setUpdateFlag.
	 */
	private static final String TAG = ActivityId.class.getName();
	

	/**
	 * Primitive int key, so an instance whose key was never set reports 0 from getId.
	 */
	@Id(column = "id")
	private int id;
	/**
	 * 活动号
	 */
	@Column(column = "activityId")
	private String activityId;
	/**
	 * Only the creator is kept; there are no update or delete columns as in BaseEntity.
	 */
	@Column(column = "createBy")
	private int createBy;
	/**
	 * 开始时间
	 */
	@Column(column = "startTime")
	private Date startTime;
	/**
	 * 结束时间
	 */
	@Column(column = "endTime")
	private Date endTime;
	/**
	 * 同步标志
	 */
	@Column(column = "updateFlag")
	private boolean updateFlag = true;
	/**
     * 是否重新处理
     */
    @Column(column = "needMergeSpeedFlag")
    private boolean needMergeSpeedFlag = false;

	/**
	 * 骑行目标类型
	 */
	@Column(column = "targetType")
	private String targetType = "";
	/**
	 * 骑行目标数据
	 */
	@Column(column = "targetData")
	private int targetData = 0;

	/**
	 * 获取活动ID
	 */
	public String getActivityId() {
		return activityId;
	}

	public int getCreateBy() {
		return createBy;
	}

	/**
	 * 获取结束时间
	 */
	public Date getEndTime() {
		return endTime;
	}

	/**
	 * 获取主键
	 */
	public int getId() {
		return id;
	}

	/**
	 * 获取开始时间
	 */
	public Date getStartTime() {
		return startTime;
	}
	
	/**
	 * Defaults to 0 until a target is set.
	 */
	public int getTargetData() {
        return targetData;
    }

    /**
     * Defaults to an empty string, so it stays non-null unless setTargetType is given null.
     */
    public String getTargetType() {
        return targetType;
    }

	/**
	 * 获取同步状态
	 */
	public boolean isUpdateFlag() {
		return updateFlag;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setCreateBy(int createBy) {
		this.createBy = createBy;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
     * @return the needMergeSpeedFlag
     */
    public boolean isNeedMergeSpeedFlag() {
        return needMergeSpeedFlag;
    }

    /**
     * @param needMergeSpeedFlag the needMergeSpeedFlag to set
     */
    public void setNeedMergeSpeedFlag(boolean needMergeSpeedFlag) {
        this.needMergeSpeedFlag = needMergeSpeedFlag;
    }

    public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	
	public void setTargetData(int targetData) {
        this.targetData = targetData;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
    
	/**
	 * 设置同步状态
	 */

	public void setUpdateFlag(boolean updateFlag) {
		// Logged at error level on every call, including calls that leave the value unchanged.
		LogUtil.e(TAG, "setUpdateFlag="+updateFlag);
		this.updateFlag = updateFlag;
	}
	
}
