/*
 * Converts between strings and bytes or fixed-size arrays. It reads a whole stream as UTF-8 text
 * and copies strings into fixed-length char arrays or GBK byte arrays.
 */
package com.obranor.hw.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class StringUtil {

    public static String readFromInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Reads to end of stream in 1024-byte chunks; the stream is not closed here.
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        return new String(outputStream.toByteArray(), "utf-8");
    }

    /**
     * String转换成具有指定长度的char[]
     * @param str
     * @param length
     * @return
     */
    public static char[] toCharArray(String str, int length){
        // Slots past the string stay as zero chars. str must be no longer than length, or the copy
        // runs past the array.
        char[] code = new char[length];
        for(int i = 0; i < str.length(); i ++){
            code[i] = str.charAt(i);
        }
        return code;
    }

	/**
	 * 将字符串按gbk编码转换为长度为len的byte数组，不足部分为\0
	 */
	public static byte[] toByteArray(String content, int len) {
		byte[] gb2312 = new byte[len];
		Charset cs = Charset.forName("gbk");
		ByteBuffer decode = cs.encode(content);
		int limit = decode.remaining();
		byte[] de = new byte[limit];
		decode.get(de);
		// "AB" with len 4 gives 0x41 0x42 0 0. An encoding longer than len makes arraycopy throw.
		System.arraycopy(de, 0, gb2312, 0, de.length);
		return gb2312;
	}
}
