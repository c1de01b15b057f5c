/*
 * Gives each thread its own yyyy-MM-dd SimpleDateFormat, created the first time that thread calls
 * get.
 */
package com.priterix.qipao.common;

import java.text.SimpleDateFormat;

final class DateFormatThreadLocal extends ThreadLocal {

	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	protected Object initialValue() {
		return createFormat();
	}
}
