/*
 * Small string helpers: reading a stream fully as UTF-8, fixed-length char buffers, GBK byte
 * length, turning char buffers back into strings, and integer checks.
 */
package com.dradetro.quoteserver.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class StringUtil {

	/**
	 * Reads to end of stream in 1 KB chunks and decodes once at the end, so multi-byte characters
	 * split across chunks stay intact. The stream is not closed here.
	 */
	public static String readFromInputStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			outputStream.write(buffer, 0, len);
		}
		return new String(outputStream.toByteArray(), "utf-8");
	}

	/**
	 * 将字符串转换为长度为len的char数组，不足部分为\0
	 */
	public static char[] toCharArray(String content, int len) {
		// Content longer than len throws ArrayIndexOutOfBoundsException.
		char[] c = new char[len];
		char[] chars = content.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			c[i] = chars[i];
		}
		return c;
	}


	/**
	 * Counts bytes after GBK encoding, e.g. "ab" gives 2.
	 */
	public static int getStringByteLen(String content) {
		Charset cs = Charset.forName("gbk");
		ByteBuffer decode = cs.encode(content);
		int limit = decode.remaining();
		return limit;
	}

	/**
	 * @param chars	char数组
	 * @return String
	 * */
	public static String charToString(char[] chars) {
		StringBuilder builder = new StringBuilder();
		for (char c : chars) {
			if (Character.isValidCodePoint(c)) {
				builder.append(c);
			}
		}
		// trim also strips the '\0' padding that toCharArray adds, since it removes all characters
		// up to space.
		return builder.toString().trim();
	}

	/**
	 * @功能 判断字符串是否为数字
	 * @参数 str 字符串
	 * @返回值 是否为数字
	 * */
	public static boolean isNumeric(String str) {

		// Only int-range values count, so "12345678901", "1.5" and null give false.
		try {
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
