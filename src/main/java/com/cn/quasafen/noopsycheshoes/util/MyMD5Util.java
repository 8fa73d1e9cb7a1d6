/*
 * Hashes text with MD5 over its UTF-8 bytes and returns 32 lowercase hex digits. Both checked
 * exceptions are rethrown unchecked, so callers need no try block.
 */
package com.cn.quasafen.noopsycheshoes.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyMD5Util {

	/**
	 * 32位小写MD5（UTF-8）
	 */
	public static String MD5(String plain) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(plain.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking makes the byte unsigned, so a byte of -1 prints as "ff" and not
				// "ffffffff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
