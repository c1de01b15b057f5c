package com.priterix.qipao.arealistview;

import java.io.Serializable;

/**
 * An area the picker lists and hands back: its code, its name and the letter it is listed under
 * ("A" to "Z", or "#").
 */
public class SysAreaBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String code;
	private final String name;
	private final String sortLetters;

	public SysAreaBean(String code, String name, String sortLetters) {
		this.code = code;
		this.name = name;
		this.sortLetters = sortLetters;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getSortLetters() {
		return sortLetters;
	}
}
