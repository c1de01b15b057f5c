/*
 * Orders strings in descending natural order by swapping compareTo's operands.
 */
package com.priterix.qipao.device;

import java.util.Comparator;

/**
 * 反向字符串比较
 *
 */
final class ReverseStringComparator implements Comparator<String>{ 

	@Override
	public int compare(String o1, String o2) {
		 return o2.compareTo(o1); 
	}
	
}
