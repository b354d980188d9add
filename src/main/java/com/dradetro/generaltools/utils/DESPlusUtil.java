/*
 * Wraps DESPlus with its default key and turns null input, blank input or any failure into ""
 * instead of an exception. A new DESPlus is built on each call.
 */
package com.dradetro.generaltools.utils;

public class DESPlusUtil {

	/**
	 * @param toEncryptString  加密字段
	 * @param withTimestamp   是否带有时间戳（key,timestamp）
	 */
	public static String encryptString(String toEncryptString, boolean withTimestamp){
		if (toEncryptString == null || toEncryptString.trim().equals("")){
			return "";
		}
		try {
			DESPlus des = new DESPlus();
			if (withTimestamp){
				// Example: "abc" becomes "abc," followed by the current milliseconds before
				// encryption, so equal inputs encrypt differently in different milliseconds.
				String timeStr = ","+System.currentTimeMillis();
				return des.encrypt(toEncryptString + timeStr);
			}else {
				return des.encrypt(toEncryptString);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	/** The older callers' form: the value alone, without a time stamp. */
	public static String encryptString(String toEncryptString){
		return encryptString(toEncryptString, false);
	}

	/**
	 * @param keyTodecrypt  解码带时间戳的 （key,timestamp）字段
	 */
	public static String decryptString(String keyTodecrypt){
		if (keyTodecrypt == null || keyTodecrypt.trim().equals("")){
			return "";
		}
		try {
			DESPlus des = new DESPlus();
			String timeStr = des.decrypt(keyTodecrypt);
			// Keeps the text before the first comma. This drops the time stamp, but it also cuts a
			// plain value that contains a comma, so "a,b" gives "a".
			if (timeStr.contains(",")){
				timeStr = timeStr.substring(0,timeStr.indexOf(","));
			}
			return timeStr;
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}
}
