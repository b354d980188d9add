/*
 * Gathers facts about the running app and the device as plain strings or ints. Package facts come
 * from the Context or its PackageInfo, and device facts come from Build, Settings.Secure and
 * TelephonyManager. Methods that take a Context return "" or 0 for a null Context. The package
 * lookups also swallow exceptions and return those defaults, so callers get a value rather than an
 * error.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class AppInformation {
	public static final String SYSTEMTYPE = "1";
	/**
	 * When set, this overrides the real package name in getAppNameType; null means the name is
	 * read from the Context.
	 */
	public static String PACKAGENAME = null;
	public static String jannangPackageName = "com.obranor.zh";
	public static String toujiaoPackageName = "com.dradetro.teach";
	public static String obranorPackageName =  "com.solrevik.xjp";

	/**
	 * Maps the package name to an AppNameType by exact match against the three package fields; any
	 * other name, including the "" given for a null Context, returns null.
	 */
	public static AppNameType getAppNameType(Context mContext){
		String name = PACKAGENAME;
		if (name == null){
			name = getPackageName(mContext);
		}
		if (name.equals(jannangPackageName)){
			return AppNameType.HLCHART;
		}else if (name.equals(toujiaoPackageName)){
			return AppNameType.HLTEACH;
		}else if (name.equals(obranorPackageName)){
			return AppNameType.HWCHART;
		}
		return null;
	}

	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
		// Flags 0 asks for no extra data; the NameNotFoundException thrown for an unknown package
		// is caught by every caller.
		PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		return pi;
	}

	/**
	 * 获取手机 app 名字
	 *
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {
		if (context == null) {
			return "";
		}
		String name = "";
		try {
			PackageInfo pi = getPackageInfo(context);
			// Any failure, such as a missing PackageInfo, leaves the name as "".
			name = pi.applicationInfo.loadLabel(context.getPackageManager())
					.toString();
		} catch (Exception e) {
		}
		return name;
	}

	/**
	 * 获取手机 app 包名
	 *
	 * @param context
	 * @return
	 */
	public static String getPackageName(Context context) {
		if (context == null) {
			return "";
		}
		String packageName = "";
		// 使用getPackageName最准确,防止包名+PackageFlag
		try {
			packageName = context.getPackageName();
			if (!TextUtils.isEmpty(packageName)) {
				return packageName;
			}
			// Reached only when the Context returned an empty name.
			PackageInfo pi = getPackageInfo(context);
			packageName = pi.packageName;
		} catch (Exception e) {

		}
		return packageName;
	}

	/**
	 * 获取手机 app 版本名
	 *
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		if (context == null) {
			return "";
		}
		String versionName = "";
		try {
			PackageInfo pi = getPackageInfo(context);
			versionName = pi.versionName;
		} catch (Exception e) {

		}
		return versionName;
	}

	/**
	 * 获取手机 app 版本号
	 */
	public static int getVersionCode(Context context) {
		if (context == null) {
			return 0;
		}
		int versionCode = 0;
		try {
			PackageInfo pi = getPackageInfo(context);
			// An exception leaves 0, the same value returned for a null Context.
			versionCode = pi.versionCode;
		} catch (Exception e) {

		}
		return versionCode;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;

	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}


	public static String getDeviceCpuArch() {
		String cpuAbi = Build.CPU_ABI;

		// The first entry of SUPPORTED_ABIS is the most preferred ABI; CPU_ABI is kept only when
		// that array is null or empty.
		String[] SUPPORTED_ABIS  = Build.SUPPORTED_ABIS;
		if (SUPPORTED_ABIS != null && SUPPORTED_ABIS.length>0){
			cpuAbi = SUPPORTED_ABIS[0];
		}
		return cpuAbi;
	}

	public static String getDeviceId(Context context) {
		if (context == null) {
			return "";
		}
		// This is the ANDROID_ID secure setting; getMachineCode returns the same value.
		String imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return imei;
	}

	public static String getSystemTime() {
		// Epoch milliseconds as decimal text.
		return System.currentTimeMillis() + "";
	}

	/**
	 * 判断手机类型 1, 为非平板 2, 为平板
	 *
	 * @param context
	 * @return
	 */
	public static String isPadDevice(Context context) {
		if (context == null) {
			return "";
		}
		// Masks out the screen-size bits; LARGE and XLARGE both compare >= LARGE, so both count as
		// a pad and give "2".
		boolean flag = (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
		if (flag) {
			return "2";
		} else {
			return "1";
		}
	}

	/**
	 * 获取硬件设备信息
	 *
	 */
	public static String getMachineCode(Context context) {
		if (context == null) {
			return "";
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getUUID() {
		// Removing the four hyphens leaves 32 hex characters.
		String uid = UUID.randomUUID().toString().replace("-", "");
		return uid;
	}

	/**
	 * 获取SIM卡运营商名称
	 *
	 * @param context
	 * @return
	 */
	public static String getOperatorName(Context context) {
		String operator = "";
		if (context == null) {
			return operator;
		}
		// Without a TelephonyManager the result stays "".
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telManager != null) {
			operator=  telManager.getSimOperatorName();
		}
		return operator;
	}

	public static String getSystemModel() {

		return Build.MODEL;
	}

	public static int getSystemSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

}
