/*
 * Integer IDs for two array resources, read through the app's Resources.
 */
package com.priterix.qipao;

public final class R$array {
	
	/**
	 * 违禁词汇
	 */
	public static final int forbidden_words_data = 0x7f0b0000;
	public static final int date = 0x7f0b0001;
}
