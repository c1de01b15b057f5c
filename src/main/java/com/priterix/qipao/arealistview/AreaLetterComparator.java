package com.priterix.qipao.arealistview;

import java.util.Comparator;

/**
 * Orders areas by their letter, "#" after "Z"; areas under one letter keep their order.
 */
class AreaLetterComparator implements Comparator<SysAreaBean> {

	@Override
	public int compare(SysAreaBean a, SysAreaBean b) {
		boolean aOther = "#".equals(a.getSortLetters());
		boolean bOther = "#".equals(b.getSortLetters());
		if (aOther || bOther) {
			return aOther == bOther ? 0 : (aOther ? 1 : -1);
		}
		return a.getSortLetters().compareTo(b.getSortLetters());
	}
}
