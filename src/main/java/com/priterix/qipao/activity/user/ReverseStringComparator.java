/*
 * Sorts strings in descending natural order by swapping the operands of compareTo; for example "b"
 * sorts before "a".
 */
package com.priterix.qipao.activity.user;

import java.util.Comparator;

/**
 * @description
 *         <p>
 *         字符串倒序比较
 *         </p>
 * 
 */
class ReverseStringComparator implements Comparator<String> {

	final MyAlbumActivity activity;

	ReverseStringComparator(MyAlbumActivity myAlbumActivity) {
		this.activity = myAlbumActivity;
	}

	@Override
	public int compare(String lhs, String rhs) {
		return rhs.compareTo(lhs);
	}

}
