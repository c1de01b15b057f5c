package cn.com.veltatec.android.util;

/**
 * 骑行消耗的热量
 */
public class CalorieUtil {

	/**
	 * Kilocalories burnt cycling: MET x weight (kg) x hours, with the MET taken from the average
	 * speed (Compendium of Physical Activities, bicycling). 0 without time or distance.
	 */
	public static double calculate(int weight, int minutes, double km) {
		if (minutes <= 0 || km <= 0) {
			return 0;
		}
		double hours = minutes / 60.0;
		double speed = km / hours;
		double met;
		if (speed < 16) {
			met = 4.0;
		} else if (speed < 19) {
			met = 6.8;
		} else if (speed < 22) {
			met = 8.0;
		} else if (speed < 25) {
			met = 10.0;
		} else if (speed < 30) {
			met = 12.0;
		} else {
			met = 15.8;
		}
		return met * weight * hours;
	}
}
