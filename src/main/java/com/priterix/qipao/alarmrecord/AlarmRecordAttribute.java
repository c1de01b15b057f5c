/*
 * Holds an alarm record's source as an enum whose only value, app, carries the description "app".
 */
package com.priterix.qipao.alarmrecord;

/**
 * 告警记录的属性
 */
public class AlarmRecordAttribute {

	/**
	 * 告警来源
	 */
	public enum FromType {
		app("app");

		private final String description;

		FromType(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}
	}
}
