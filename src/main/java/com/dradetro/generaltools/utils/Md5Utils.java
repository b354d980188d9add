/*
 * Hashes a string, with an optional salt appended, into lowercase hex MD5, padding each byte to
 * two digits; it returns an empty string when MD5 is unavailable.
 */
package com.dradetro.generaltools.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5工具类
 */
public class Md5Utils {

    public static String getMd5Code(String str) {

        return getMd5Code(str, "");

    }
    /**
     * 返回拼接盐值后字符串的md5码
     *
     * @param str
     * @param salt
     * @return
     */
    public   static String getMd5Code(String str,String salt) {
        try{
        str=str+salt;
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        byte[] digest = messageDigest.digest(str.getBytes());
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : digest) {
            // The bytes come from the platform default charset. The 0xff mask plus padding turns
            // byte 0x05 into "05".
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
    }
        return "";
    }
}
