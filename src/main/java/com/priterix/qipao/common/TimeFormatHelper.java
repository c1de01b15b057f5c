package com.priterix.qipao.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatHelper {
	
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own yyyy-MM-dd instance.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormat = new DateFormatThreadLocal();
	
	/**
	 * 时间转换为如：30分钟前,1小时前,2012-11-22
	 * <p>
	 * Title: friendly_time
	 * </p>
	 * 
	 * @param uSend
	 * @return
	 */
	public static String friendly_time(Date uSend) {
		String ftime = "Unknown";
		if (uSend == null)
			return ftime;// 空指针
		Calendar cal = Calendar.getInstance();

		// Compares local calendar dates as formatted strings in the default time zone.
		if (dateFormat.get().format(cal.getTime()).equals(dateFormat.get().format(uSend))) {// 判断是否是同一天
			// Under one hour shows minutes, at least 1. For example, 30 s ago gives "1分钟前".
			int hour = (int) ((cal.getTimeInMillis() - uSend.getTime()) / 3600000);
			if (hour == 0)
				ftime = Math.max((cal.getTimeInMillis() - uSend.getTime()) / 60000, 1) + "分钟前";
			else
				ftime = hour + "小时前";
		} else {

			// Shifting epoch millis by the local zone offset before dividing by 86400000 counts
			// local days, matching the local-date check above near midnight.
			long lt = (uSend.getTime() + cal.getTimeZone().getOffset(uSend.getTime())) / 86400000;
			long ct = (cal.getTimeInMillis() + cal.getTimeZone().getOffset(cal.getTimeInMillis())) / 86400000;
			int days = (int) (ct - lt);
			if (days == 0) {
				int hour = (int) ((cal.getTimeInMillis() - uSend.getTime()) / 3600000);
				if (hour == 0)
					ftime = Math.max((cal.getTimeInMillis() - uSend.getTime()) / 60000, 1) + "分钟前";
				else
					ftime = hour + "小时前";
			} else if (days == 1) {
				ftime = "昨天";
			} else if (days == 2) {
				ftime = "前天";
			} else if (days > 2 && days <= 5) {
				ftime = days + "天前";
			} else if (days > 5) {// 时间超过五天显示日期
				ftime = dateFormat.get().format(uSend);
			} else {
				// Negative days, meaning a future date, give an empty string.
				ftime = "";
			}
		}
		return ftime;
	}

}
