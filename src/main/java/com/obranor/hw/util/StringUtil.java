package com.obranor.hw.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtil {

    /**
     * Reads to end of stream and decodes all bytes as UTF-8. The stream is not closed here.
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
     * String转换成具有指定长度的char[]
     * @param str
     * @param length
     * @return
     */
    public static char[] toCharArray(String str, int length){
        // Unused slots stay '\0'. A str longer than length throws ArrayIndexOutOfBoundsException.
        char[] code = new char[length];
        for(int i = 0; i < str.length(); i ++){
            code[i] = str.charAt(i);
        }
        return code;
    }

}
