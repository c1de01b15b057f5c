/*
 * Builds the IntentFilter a receiver registers with to get the command broadcasts. It adds one
 * request action per device command, for example identity, owners, battery, GPS, SOS, lights,
 * targets, time, tracks, wheels, ride points, phone alerts, power off, auto power-off and ride
 * data. It then adds a failure action for each of those commands, followed by a
 * device-disconnected action and a log-update action.
 */
package com.priterix.qipao.filter;

import android.content.IntentFilter;

/**
 * 
 * 过滤器获取 .
 */
public class IntentFilters {
	public static IntentFilter getIntentFilter(){
		// A new filter is built on each call, so a caller that adds actions to its copy does not
		// change what other receivers match.
		IntentFilter filter = new IntentFilter();
		
		// 身份确认
		filter.addAction("IDENTIFY_REQ_INTENTFILTER");
		// Actions are matched as exact strings, so each constant here must equal the action set on
		// the broadcast Intent character for character.
		filter.addAction("KEYLOCK_INFO_REQ_INTENTFILTER");
		filter.addAction("ADD_OWNER_REQ_INTENTFILTER");
		filter.addAction("REMOVE_OWNER_REQ_INTENTFILTER");
		filter.addAction("OWNER_IN_REQ_INTENTFILTER");
		filter.addAction("OWNER_OUT_REQ_INTENTFILTER");
		// 电池电量
		filter.addAction("BATT_INFO_REQ_INTENTFILTER");
		filter.addAction("GSM_INFO_REQ_INTENTFILTER");
		// gps信号
		filter.addAction("GPS_INFO_REQ_INTENTFILTER");
		filter.addAction("ALARM_INFO_REQ_INTENTFILTER");
		filter.addAction("ALARM_SET_REQ_INTENTFILTER");
		// SOS
		filter.addAction("SOS_INFO_REQ_INTENTFILTER");
		// SOS设置
		filter.addAction("SOS_SET_REQ_INTENTFILTER");
		// 灯光
		filter.addAction("LIGHT_INFO_REQ_INTENTFILTER");
		// 灯光设置
		filter.addAction("LIGHT_SET_REQ_INTENTFILTER");
		// 目标
		filter.addAction("TARGET_INFO_REQ_INTENTFILTER");
		// 目标设置
		filter.addAction("TARGET_SET_REQ_INTENTFILTER");
		filter.addAction("PRACTICE_INFO_REQ_INTENTFILTER");
		filter.addAction("PRACTICE_SET_REQ_INTENTFILTER");
		// 来电信息
		filter.addAction("CALL_IN_REQ_INTENTFILTER");
		// 设置时间
		filter.addAction("TIME_SET_REQ_INTENTFILTER");
		// 骑行信息
		filter.addAction("TRACK_INFO_REQ_INTENTFILTER");
		// 骑行信息设置
		filter.addAction("TRACK_SET_REQ_INTENTFILTER");
		filter.addAction("GSM_SET_REQ_INTENTFILTER");
		// 设置gps信号
		filter.addAction("GPS_SET_REQ_INTENTFILTER");
		// SIM信息
		filter.addAction("SIM_INFO_REQ_INTENTFILTER");
		// 设置钥匙
		filter.addAction("KEYLOCK_SET_REQ_INTENTFILTER");
		filter.addAction("FILE_TRANSFER_REQ_INTENTFILTER");
		// 协议读取
		
		filter.addAction("READ_PROTOCOL_REQ_INTENTFILTER");
		// 轮胎信息读取
		filter.addAction("READ_WHEEL_REQ_INTENTFILTER");
		// 轮胎信息设置
		filter.addAction("SET_WHEEL_REQ_INTENTFILTER");
		filter.addAction("CHANGE_OWNER_REQ_INTENTFILTER");
		// 设置服务器内容
		filter.addAction("SET_SERVER_REQ_INTENTFILTER");
		filter.addAction("SET_OWNER_INFO_REQ_INTENTFILTER");
		filter.addAction("READ_RIDE_POINTS_REQ_INTENTFILTER");
		filter.addAction("REMOVE_RIDE_POINTS_REQ_INTENTFILTER");
		
		filter.addAction("READ_PHONE_ALERT_REQ_INTENTFILTER");
		filter.addAction("SET_PHONE_ALERT_REQ_INTENTFILTER");
		
		filter.addAction("POWER_OFF_REQ_INTENTFILTER");
		// 读取自动关机时间
		filter.addAction("READ_AUTO_PWROFF_REQ_INTENTFILTER");
		// 设置自动关机时间
		
		filter.addAction("SET_AUTO_PWROFF_REQ_INTENTFILTER");
		// 读取骑行数据
		filter.addAction("READ_TOTAL_RIDE_INFO_REQ_INTENTFILTER");
		// 读取骑行信息
		
		filter.addAction("READ_RIDE_INFO_REQ_INTENTFILTER");
		
		// Failure actions start here. Up to POWER_OFF, each one repeats a request name from above
		// with _FAIL appended, which lets a receiver tell an error reply for a command from its
		// success reply.
		filter.addAction("IDENTIFY_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("KEYLOCK_INFO_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("ADD_OWNER_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("REMOVE_OWNER_REQ_INTENTFILTER_FAIL");
		filter.addAction("OWNER_IN_REQ_INTENTFILTER_FAIL");
		filter.addAction("OWNER_OUT_REQ_INTENTFILTER_FAIL");
		filter.addAction("BATT_INFO_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("GSM_INFO_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("GPS_INFO_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("ALARM_INFO_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("ALARM_SET_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("SOS_INFO_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("SOS_SET_REQ_INTENTFILTER_FAIL");
		// 灯光
		filter.addAction("LIGHT_INFO_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("LIGHT_SET_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("TARGET_INFO_REQ_INTENTFILTER_FAIL");
		// 目标设置
		filter.addAction("TARGET_SET_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("PRACTICE_INFO_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("PRACTICE_SET_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("CALL_IN_REQ_INTENTFILTER_FAIL");
		// 设置时间
		filter.addAction("TIME_SET_REQ_INTENTFILTER_FAIL");
		// 骑行信息
		filter.addAction("TRACK_INFO_REQ_INTENTFILTER_FAIL");
		// 骑行信息设置
		filter.addAction("TRACK_SET_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("GSM_SET_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("GPS_SET_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("SIM_INFO_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("KEYLOCK_SET_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("FILE_TRANSFER_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("READ_PROTOCOL_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("READ_WHEEL_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("SET_WHEEL_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("CHANGE_OWNER_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("SET_SERVER_REQ_INTENTFILTER_FAIL");
		filter.addAction("SET_OWNER_INFO_REQ_INTENTFILTER_FAIL");
		filter.addAction("READ_RIDE_POINTS_REQ_INTENTFILTER_FAIL");
		filter.addAction("REMOVE_RIDE_POINTS_REQ_INTENTFILTER_FAIL");
		
		filter.addAction("READ_PHONE_ALERT_REQ_INTENTFILTER_FAIL");
		filter.addAction("SET_PHONE_ALERT_REQ_INTENTFILTER_FAIL");
		filter.addAction("POWER_OFF_REQ_INTENTFILTER_FAIL");
		
		// From here the failure names use an RSP_FAIL form instead of REQ_INTENTFILTER_FAIL, so
		// senders of auto power-off and ride-data failures must use these exact strings.
		filter.addAction("READ_AUTO_PWROFF_RSP_FAIL");
		
		filter.addAction("SET_AUTO_PWROFF_RSP_FAIL");
		// 读取骑行数据
		filter.addAction("READ_TOTAL_RIDE_INFO_RSP_FAIL");
		// 读取骑行信息
		filter.addAction("READ_RIDE_INFO_RSP_FAIL_RSP_FAIL");
		
		// The same filter also delivers a device-disconnected notice and a request to refresh the
		// shown log, so one receiver handles these together with the command replies.
		filter.addAction("it_device_ondisconnected");
		
		filter.addAction("UPDATE_SHOW_LOG");
		
        // A new command needs both its request action and its failure action added here, or
        // receivers registered with this filter will not get those broadcasts.
        return filter;
	}
}
