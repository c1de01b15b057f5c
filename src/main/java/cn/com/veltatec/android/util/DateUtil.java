package cn.com.veltatec.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长的转换和格式化，都按手机的时区
 */
public class DateUtil {

	private static final String TAG = "DateUtil";

	private static final String DATE_PATTERN = "yyyy-MM-dd";

	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * The day strings the device records carry, such as "2015/06/01".
	 */
	private static final String DAY_PATTERN = "yyyy/MM/dd";

	public static Date addSecond(Date date, int seconds) {
		return new Date(date.getTime() + seconds * 1000L);
	}

	/**
	 * 当天 00:00:00.000
	 */
	public static Date dayStart(Date date) {
		return atTime(date, 0, 0, 0, 0);
	}

	/**
	 * 当天 23:59:59.999
	 */
	public static Date dayEnd(Date date) {
		return atTime(date, 23, 59, 59, 999);
	}

	public static Date todayStart() {
		return dayStart(new Date());
	}

	public static Date todayEnd() {
		return dayEnd(new Date());
	}

	/**
	 * The end of the day named by a "yyyy/MM/dd" string, or null if the string is not a day.
	 */
	public static Date getDayEnd(String day) {
		Date date = toDateFromStr(day, DAY_PATTERN);
		return date == null ? null : dayEnd(date);
	}

	/**
	 * 秒数（1970年起）转日期
	 */
	public static Date intToDate(int seconds) {
		return new Date(seconds * 1000L);
	}

	/**
	 * 毫秒数转日期
	 */
	public static Date longToDate(long millis) {
		return new Date(millis);
	}

	/**
	 * Parses with the pattern; null when the text does not match it.
	 */
	public static Date toDateFromStr(String str, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
		} catch (ParseException e) {
			LogUtil.e(TAG, e.getMessage());
			return null;
		}
	}

	/**
	 * 今天，如 "2015-06-01"
	 */
	public static String getDateString() {
		return toYYYMMDD(new Date());
	}

	public static String toDateString(Date date) {
		return toDateTimeString(date, DATE_PATTERN);
	}

	public static String toYYYMMDD(Date date) {
		return toDateTimeString(date, DATE_PATTERN);
	}

	public static String toDateTimeString(long millis) {
		return toDateTimeString(new Date(millis), DATE_TIME_PATTERN);
	}

	public static String toDateTimeString(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * 秒数转 "时:分"，如 3725 秒为 "01:02"
	 */
	public static String secondToHHMM(long seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 3600, seconds % 3600 / 60);
	}

	/**
	 * 秒数转 "时:分:秒"，如 3725 秒为 "01:02:05"
	 */
	public static String secondToHHMMSS(long seconds) {
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60,
				seconds % 60);
	}

	private static Date atTime(Date date, int hour, int minute, int second, int millis) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, millis);
		return c.getTime();
	}
}
