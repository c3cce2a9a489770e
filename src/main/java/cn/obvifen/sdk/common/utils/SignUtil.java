package cn.obvifen.sdk.common.utils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

	/**
	 * Signs the fields as the server checks them: "k1=v1&k2=v2&...&key=KEY" with the keys in
	 * ascending order and a null value as empty, then the lowercase hex MD5 of its UTF-8 bytes.
	 */
	public static String sign(Map params, String key) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts the keys, so the caller's map order does not matter; keys must be mutually
		// comparable and non-null.
		Map sorted = new TreeMap(params);
		for (Object name : sorted.keySet()) {
			Object value = sorted.get(name);
			sb.append(name).append('=').append(value == null ? "" : value).append('&');
		}
		// Example: {b=2, a=1} with key K signs "a=1&b=2&key=K".
		sb.append("key=").append(key);
		return md5(sb.toString());
	}

	/**
	 * The password is never sent in plain text: the MD5 of it, or "" for none.
	 */
	public static String encodePassword(String password) {
		return password == null ? "" : md5(password);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking keeps each byte 0 to 255, so every byte gives exactly two hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so this is not expected to run.
			throw new RuntimeException(e);
		}
	}
}
