/*
 * Computes MD5 digests as lowercase hex from a file, from an input stream, or from a string plus
 * an optional salt. The file and stream variants feed data through a 4096-byte buffer into
 * MessageDigest, so memory use stays fixed whatever the input size. They share bufferToHex and
 * appendHexPair for the hex step, while the string variant builds its hex with Integer.toHexString
 * and zero padding. Failures in the file and stream variants are printed and turned into null; the
 * string variant returns an empty string instead.
 */
package com.dradetro.generaltools.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 无论文件小大，不会导致OOM
     * @param file 文件
     * @param md5FilePath md5文件路径
     * @return md5码
     */
    public static String getFileMD5AndCreateMd5File(File file,String md5FilePath) {
        // The method returns null when the file is missing, is a directory or has zero length,
        // because md5 keeps its null value when the guard fails.
        String md5 =null;
        InputStream in = null;
        if (file.exists() && file.isFile() && file.length()>0) {//排除空文件
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                byte buf[] = new byte[4096];
                // read returns the count it actually filled, which can be less than 4096, so only
                // that many bytes go to the digest; -1 ends the loop.
                int bytes = in.read(buf);
                while (bytes != -1) {
                    messageDigest.update(buf, 0, bytes);
                    bytes = in.read(buf);
                }
                in.close();
                byte digest[] = messageDigest.digest();
                md5="";
                if (digest != null) {
                    md5 = bufferToHex(digest);//转换字节数组为十六进制字符串
                }

                BufferedWriter bw;
                try {
                    // The output path is a plain concatenation of md5FilePath, the file name and
                    // the hash, with no separator added. For example, "/d/" and "a.bin" give
                    // "/d/a.bin" followed by the 32 hex characters, and the file's content is just
                    // the hash.
                    bw = new BufferedWriter(new FileWriter(md5FilePath+file.getName()+md5));
                    bw.write(md5);
                    bw.flush();
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Rethrowing sends a write failure to the outer catch, so the method returns
                    // null even though the hash was computed.
                    throw new RuntimeException();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }finally {
                // This closes the stream when reading or digesting threw before the explicit
                // close; on the normal path the stream is closed a second time here.
                if (in!=null)
                    try {
                        in.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
            }
        }
        return md5;
    }


    /**
     * 无论文件小大，不会导致OOM
     * @param file 文件
     * @return md5码
     */
    public static String getFileMD5(File file) {
        String md5 =null;
        InputStream in = null;
        // The guards and the null result are the same as in the method above, but no file is
        // written.
        if (file.exists() && file.isFile() && file.length()>0) {//排除空文件
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                byte buf[] = new byte[4096];
                int bytes = in.read(buf);
                while (bytes != -1) {
                    messageDigest.update(buf, 0, bytes);
                    bytes = in.read(buf);
                }
                in.close();
                byte digest[] = messageDigest.digest();
                md5="";
                if (digest != null) {
                    md5 = bufferToHex(digest);//转换字节数组为十六进制字符串
                }
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }finally {
                if (in!=null)
                    try {
                        in.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
            }
        }
        return md5;
    }

    /**
     * 参数以inputStream进行传输，便于获取md5之后做其他处理
     * 调用后流被关闭
     *
     * @param in 输入流
     * @return md5码
     */
    public static String getFileMD5(InputStream in) {
        String md5 = null;
        if (in == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");//获取消息摘要生成md5
            byte buf[] = new byte[4096]; //读取数组
            int bytes = in.read(buf);//读入字节
            while (bytes != -1) {//读入字节
                messageDigest.update(buf, 0, bytes);//每一段输入都进行update，最后调用digest（）返回结果
                bytes = in.read(buf);
            }
            // The caller's stream is closed here and again in finally, so it can't be read
            // afterwards, whether or not hashing succeeded.
            in.close();
            byte digest[] = messageDigest.digest();
            md5 = "";
            if (digest != null) {
                md5 = bufferToHex(digest);//转换字节数组为十六进制字符串
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }finally {
            if (in!=null)
                try {
                    in.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
        }
        return md5;
    }

    /**
     * 参数以inputStream进行传输，便于获取md5之后做其他处理
     * 调用后流不被关闭
     *
     * @param in 输入流
     * @return md5码
     */
    public static String getFileMD5WithoutClose(InputStream in) {
        String md5 = null;
        if (in == null) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");//获取消息摘要生成md5
            byte buf[] = new byte[4096]; //读取数组
            int bytes = in.read(buf);//读入字节
            while (bytes != -1) {//读入字节
                messageDigest.update(buf, 0, bytes);//每一段输入都进行update，最后调用digest（）返回结果
                bytes = in.read(buf);
            }
            // Unlike the closing variant, this leaves the stream open, so the caller keeps
            // ownership; after a normal return the stream has been read to its end.
            byte digest[] = messageDigest.digest();
            md5 = "";
            if (digest != null) {
                md5 = bufferToHex(digest);//转换字节数组为十六进制字符串
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return md5;
    }

    private static String bufferToHex(byte bytes[]) {
        // A 16-byte MD5 digest yields 32 characters.
        return bufferToHex(bytes, 0, bytes.length);
    }

    private static String bufferToHex(byte bytes[], int m, int n) {
        // This converts n bytes starting at index m. A capacity of 2 * n fits exactly, since each
        // byte becomes two hex digits.
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // Byte 0xA7 (-89 as a Java byte) gives 'a' from its high nibble and '7' from its low
        // nibble. Masking with 0xf0 drops the sign-extended bits of the promoted int, which keeps
        // the index within 0..15.
        char c0 = hexDigits[(bt & 0xf0) >>> 4];//取字节中高四位的数字转换，>>>是逻辑位移，两侧补0
        char c1 = hexDigits[bt & 0xf];//取字节中低四位的数字转换
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    public static String getMd5Code(String str) {

        // The unsalted hash is the salted form with an empty salt.
        return getMd5Code(str, "");

    }


    /**
     * 返回拼接盐值后字符串的md5码
     *
     * @param str
     * @param salt
     * @return
     */
    public static String getMd5Code(String str, String salt) {
        try {
            // The salt goes after the text, so ("ab", "c") hashes the same as ("abc", "").
            str = str + salt;
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes without a charset uses the platform default encoding, so the hash of
            // non-ASCII text depends on that encoding.
            byte[] digest = messageDigest.digest(str.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0..255. Byte 0x0A gives toHexString "a",
                // which is padded to "0a" so every byte takes two characters.
                int number = b & 0xff;
                String hexString = Integer.toHexString(number);
                if (hexString.length() < 2) {// <2，代表不够两位，够两位即一个字节
                    //做补齐操作
                    hexString = "0" + hexString;
                }
                stringBuilder.append(hexString);
            }
            return stringBuilder.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 can't be found by name, the caller gets an empty string rather than null.
            return "";
        }
    }


}
