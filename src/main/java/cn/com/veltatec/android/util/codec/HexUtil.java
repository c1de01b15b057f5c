/*
 * Turns bytes into lowercase hex, two characters per byte; null gives "".
 */
package cn.com.veltatec.android.util.codec;

public class HexUtil {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * 字节转小写十六进制，每字节两位，如 {0x0A, 0xFF} 为 "0aff"
	 */
	public static String byte2Hex(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// The mask drops sign bits: byte 0xFF is -1, and -1 >> 4 is still -1, which & 0x0F
			// turns into 15, so 'f'.
			chars[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
			chars[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
		}
		return new String(chars);
	}
}
