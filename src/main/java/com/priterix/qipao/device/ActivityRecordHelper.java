/*
 * Turns a 13-byte device reply into a RecordSpeed and manages the ActivityId rows that group such
 * records. analyzeRspCmd splits the reply into a nibble pair, two 3-byte little-endian counters, a
 * 4-byte seconds value and a 2-byte speed, using the bit and byte helpers below. The create
 * methods take a parsed record, whose createDate and dates must already be set, and save a new
 * ActivityId keyed by a random UUID. getActivityId reads every saved ActivityId and groups them by
 * end day, newest day first. The update methods set the updateFlag and needMergeSpeedFlag columns.
 * DAY_FORMAT is one static formatter shared by every caller.
 */
package com.priterix.qipao.device;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.com.veltatec.android.util.CommonUtils;
import cn.com.veltatec.android.util.DateUtil;
import cn.com.veltatec.android.util.LogUtil;
import cn.com.veltatec.android.util.MathUtil;

import com.priterix.qipao.common.CyclingUtils;
import com.priterix.qipao.db.ActivityCyclingRecord;
import com.priterix.qipao.db.ActivityId;
import com.priterix.qipao.db.RecordSpeed;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 活动记录帮助类
 * 
 */
public class ActivityRecordHelper {

	/**
	 * The zero-padded yyyy/MM/dd strings sort in the same order as the days they name, which the
	 * reverse TreeMap in getActivityId relies on.
	 */
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy/MM/dd");

	private static final String TAG = ActivityRecordHelper.class.getSimpleName();
	
	/**
	 * 解析设备返回命令数据
	 * @param buffer  返回的数据
	 * @return 对象，长度不为13时返回null
	 */
	public static RecordSpeed analyzeRspCmd(byte[] buffer) {
		// Any length other than 13 gives null, so callers must check the result.
		RecordSpeed rs = null;

		if (buffer.length == 13) { 
			rs = new RecordSpeed();
			// 高4位: 种类 / 低4位: 状态
			byte tmpbit = buffer[0];
			// Byte 0 carries two values: (byte)0x21 gives types "2" and state 1.
			rs.setTypes(String.valueOf(getBitFouHig(tmpbit)));
			rs.setState(getBitFouLow(tmpbit));

			// byte：里程低 / byte：里程中 / byte：里程高
			byte[] tmpTtime = new byte[3];
			// Bytes 1-3 hold the mileage with the low byte first: {0x10, 0x27, 0x00} gives 10000.
			System.arraycopy(buffer, 1, tmpTtime, 0, 3);
			rs.setMileage(byte3ToInt(tmpTtime));
			
			// byte: 时间低 / byte：时间中 / byte：时间高
			tmpTtime = new byte[3];
			System.arraycopy(buffer, 4, tmpTtime, 0, 3);
			rs.setTimes(byte3ToInt(tmpTtime));

			// int 秒数，减去8小时时差
			byte[] tmpInt = new byte[4];
			// Bytes 7-10 hold seconds with the low byte first; 8 * 3600 = 28800 seconds are
			// removed before DateUtil.intToDate, not the local intToDate.
			System.arraycopy(buffer, 7, tmpInt, 0, 4);
			rs.setCreateDate(DateUtil.intToDate(bytesToInt(tmpInt, 0) - 8 * 3600));
			// Has to run after setCreateDate, because it formats that date into the day string
			// that later becomes the activity's day.
			rs.setDates(DAY_FORMAT.format(rs.getCreateDate()));

			// byte: 速度低位 / byte：速度高位，单位0.1
			byte[] tmpLong = new byte[2];
			System.arraycopy(buffer, 11, tmpLong, 0, 2);
			// Bytes 11-12 hold tenths: {0x7B, 0x00} gives 123, which becomes 12.3f before MathUtil
			// rounds it.
			rs.setSpeed(MathUtil.getRoundDefPointOne(byte2ToInt(tmpLong) / 10f));
		}

		return rs;
	}

	/**
	 * byte值转化为unsigned int值， 精度保持不变，不足高位补零
	 * @param b byte数组
	 * @return int值
	 */
	public static int byte2ToInt(byte[] b) {
		// Reads only b[0] and b[1], low byte first; masking stops sign extension, so {0xFF, 0xFF}
		// gives 65535, not -1.
		return (((b[0] & 0xff) | // b中存储为unsigned,自动转int时，高位为符号位0，保持不变
		(b[1] << 8 & 0xff00))); // & 0xff00 保持高位为0，低位存储补零
	}

	/**
	 * byte值转化为unsigned int值， 精度保持不变， 不足高位补零
	 * @param b byte数组
	 * @return int值
	 */
	public static int byte3ToInt(byte[] b) {
		// Shifting left 24, then unsigned right 8, puts the third byte in bits 16-23 with zeros
		// above: {0x01, 0x02, 0x03} gives 197121.
		return (((b[0] & 0xff) | // b中存储为unsigned,自动转int时，高位为符号位0，保持不变
		(b[1] << 8 & 0xff00) | // & 0xff00 保持高位为0，低位存储补零
		(b[2] << 24 >>> 8))); // <<24>>>8按补零处理
	}

	/**
	 * 4个字节byte（低位在前）转成int
	 * @param b 字节数组
	 * @param index 位置
	 * @return int值
	 */
	public static int bytesToInt(byte[] b, int index) {
		// Reads b[index] to b[index + 3], low byte first; a top byte of 0x80 or more gives a
		// negative int, and {0, 0, 0, 0x80} gives Integer.MIN_VALUE.
		return (b[index] & 0xff) | 
			   ((b[index + 1] << 8) & 0xff00) | 
			   ((b[index + 2] << 16) & 0xff0000)	| 
			   ((b[index + 3] << 24) & 0xff000000);
	}

	/**
	 * 创建并保存新的活动ID
	 * @param fh 写入工具类
	 * @param record 对象
	 */
	public static ActivityId createActivityId(
			DbUtils fh, RecordSpeed record, Context context) {
		// The activity starts at the record's createDate and ends at the end of the record's day
		// string.
		ActivityId activityId = new ActivityId();
		activityId.setActivityId(UUID.randomUUID().toString());
		activityId.setCreateBy(CyclingUtils.getLoginId(context));
		activityId.setEndTime(DateUtil.getDayEnd(record.getDates())); // 整个活动记录
		activityId.setStartTime(record.getCreateDate()); // 整个活动记录
		LogUtil.e(TAG, "createActivityId: start=" + activityId.getStartTime().getTime() + ", end=" + activityId.getEndTime().getTime());
		try {
			// A failed save is only printed, and the unsaved object is still returned.
			fh.saveBindingId(activityId);
		} catch (DbException e1) {
			e1.printStackTrace();
		}

		return activityId;
	}

	/**
	 * 创建并保存新的活动ID，proStatus为2时结束时间取当天结束，否则取latestTime
	 * @param fh 写入工具类
	 * @param record 对象
	 */
	public static ActivityId createHasActivityId(
			DbUtils fh, RecordSpeed record, 
			Date latestTime, Context context, int proStatus) {
		ActivityId activityId = new ActivityId();
		activityId.setActivityId(UUID.randomUUID().toString());
		activityId.setCreateBy(CyclingUtils.getLoginId(context));
		// Only proStatus 2 ends the activity at the end of the day; any other value uses
		// latestTime, and the start is the same in both branches.
		if (proStatus == 2) {
			activityId.setEndTime(DateUtil.getDayEnd(record.getDates())); // 整个活动记录
			activityId.setStartTime(record.getCreateDate()); // 整个活动记录
		} else {
			activityId.setEndTime(latestTime); // 整个活动记录
			activityId.setStartTime(record.getCreateDate()); // 整个活动记录
		}
		LogUtil.e(TAG, "createHasActivityId: start=" + activityId.getStartTime().getTime() + ", end=" + activityId.getEndTime().getTime());
		try {
			fh.saveBindingId(activityId);
		} catch (DbException e1) {
			LogUtil.e(TAG, e1.getMessage(), e1);
		}
		
		return activityId;
	}
	
	/**
	 * 按结束日期（yyyy/MM/dd）分组获取活动ID，日期倒序
	 * @param fh 读取工具类
	 * @return 活动ID
	 */
	@SuppressLint("SimpleDateFormat")
	public static Map<String, ArrayList<ActivityId>> getActivityId(DbUtils fh) {
		// The reverse comparator puts a later day's key before an earlier one's.
		Map<String, ArrayList<ActivityId>> activityIds = new TreeMap<String, ArrayList<ActivityId>>(new ReverseStringComparator()); 
		
		Selector selActivityId = Selector.from(ActivityId.class);
		// Rows arrive in ascending startTime order, so within each day's list entries stay oldest
		// first while the days themselves run newest first.
		selActivityId.orderBy("startTime");
		try {
			List<ActivityId> listActivityId = fh.findAll(selActivityId);
			
			ArrayList<ActivityId> listArray = null;
			if (listActivityId != null && listActivityId.size() > 0) {
				LogUtil.e(TAG, "getActivityId: " + listActivityId.size());
				String key;
				for (ActivityId id : listActivityId) {
					LogUtil.e(TAG, "<" + id.getStartTime() + "-" + id.getEndTime()  + ">");
					// Grouping is by end time, so an activity that runs past midnight is filed
					// under the day it ended.
					key = DAY_FORMAT.format(id.getEndTime());
					if (activityIds.containsKey(key)) {
						listArray = activityIds.get(key);
						listArray.add(id);
						activityIds.put(key, listArray);
					} else {
						listArray = new ArrayList<ActivityId>();
						listArray.add(id);
						activityIds.put(key, listArray);
					}
				}
			}
		} catch (DbException e1) {
			// Only findAll can throw here, so a database failure gives an empty map.
			LogUtil.e(TAG, e1.getMessage(), e1);
		}

		return activityIds;
	}

	/**
	 * byte（0-255）
	 * @return 取高4位
	 */
	public static int getBitFouHig(byte b) {
		// Masking before the unsigned shift gives 0-15: (byte)0xA5 gives 10.
		return ((b & 0xff) >>> 4);
	}

	/**
	 * byte（0-255）
	 * @return 取低4位
	 */
	public static int getBitFouLow(byte b) {
		// Gives 0-15: (byte)0xA5 gives 5.
		return (int) (b & 0xf);
	}

	/**
	 * 从1970年计算到现在的秒数 换成 Date
	 * @param time 从1970年计算到现在的秒数
	 * @return Date对象
	 */
	public static Date intToDate(int time) {
		// Takes the seconds as they are, with none of the 8-hour subtraction that analyzeRspCmd
		// applies.
		long times = timeIntToLong(time);
		Date date = new Date(times);
		return date;
	}

	/**
	 * 秒数转换为毫秒数
	 * @param time 秒数
	 * @return 多少毫秒
	 */
	public static long timeIntToLong(int time) {
		// The long literal makes the multiply happen in long: 3,000,000 seconds gives
		// 3,000,000,000 ms, which would overflow an int.
		return time * 1000l;
	}

	/**
	 * Matches ActivityCyclingRecord on its id column and ActivityId on its activityId column; only
	 * when a cycling record exists are the two flags set and written, leaving every other column
	 * alone.
	 */
	public static void updateActivityId(DbUtils fh, String activityId) {
		LogUtil.e(TAG, "updateActivityId: " + activityId);
		WhereBuilder cond = WhereBuilder.b("activityId", "=", activityId);
		Selector selActivityId = Selector.from(ActivityId.class).where(cond);
		
		WhereBuilder condition = WhereBuilder.b("id", "=", activityId);
		Selector selActivityCyclingRecord = Selector.from(ActivityCyclingRecord.class).where(condition);
		
		ActivityId record;
		ActivityCyclingRecord actityId;
		try {
			actityId = fh.findFirst(selActivityCyclingRecord);
			if (CommonUtils.isNotEmpty(actityId)) {
				
				record = fh.findFirst(selActivityId);
				record.setUpdateFlag(true);
				record.setNeedMergeSpeedFlag(true);
				fh.update(record, "updateFlag", "needMergeSpeedFlag");
			}
			// Logged whether or not a cycling record matched.
			LogUtil.e(TAG, "dbUtils.findFirst(selActivityCyclingRecord) ok :" + activityId);
		} catch (DbException e) {
			LogUtil.e(TAG, "dbUtils.findFirst(selActivityCyclingRecord) err :" + activityId);
			e.printStackTrace();
		}
	}

	/**
	 * 更新ActivityId的标识
	 * @param activityId 对象
	 */
	public static synchronized void updateActivityIdFlag(DbUtils fh, ActivityId activityId) {
		// Synchronized on the class, so concurrent calls through this method run one at a time;
		// only the two flag columns are written.
		try {
			fh.update(activityId, "updateFlag", "needMergeSpeedFlag");
		} catch (DbException e) {
			LogUtil.e(TAG, "updateActivityIdFlag err :");
			LogUtil.e(TAG, e.getMessage(), e);
		}
	}

}
