/*
 * Hashes the UTF-8 bytes of text with the named MessageDigest algorithm and returns it as hex; an
 * unknown algorithm name throws NoSuchAlgorithmException.
 */
package com.dornenex.puhui.bases.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：交易密码等以摘要形式提交.
 */
public class CiphersUtil {

	private CiphersUtil() {
	}

	/**
	 * 按给定算法（如 "SHA-512"）计算文本（UTF-8）的摘要.
	 *
	 * @return 小写十六进制字符串
	 */
	public static String digestString(String text, String algorithm) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// High nibble first, and the & 0xf drops sign extension, so byte 0xFA (-6) gives "fa"
			// rather than a negative digit.
			hex.append(Character.forDigit((b >> 4) & 0xf, 16));
			hex.append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
