/*
 * Hashes a string with MD5 into hex through HexUtil, and encrypts a string with Triple DES into
 * Base64. Both use the string's UTF-8 bytes, and both turn a missing algorithm into an
 * IllegalStateException.
 */
package cn.com.veltatec.android.util.crypto;

import android.util.Base64;

import cn.com.veltatec.android.util.codec.HexUtil;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
	 */
	public static String getMD5(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// A null str throws NullPointerException here, since it is not caught.
			return HexUtil.byte2Hex(digest.digest(str.getBytes(UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 3DES加密：DESede/ECB/PKCS5Padding，密钥为key的UTF-8字节，不足24字节补0、超出截断；结果为Base64（不换行）。
	 */
	public static String get3DES(String key, String str) {
		try {
			// The length is counted in UTF-8 bytes, not characters: a Chinese character takes 3
			// bytes, so 8 of them fill all 24.
			byte[] keyBytes = Arrays.copyOf(key.getBytes(UTF_8), 24);
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
			return Base64.encodeToString(cipher.doFinal(str.getBytes(UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
