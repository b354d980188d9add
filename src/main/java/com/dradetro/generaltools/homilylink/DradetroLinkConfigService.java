/*
 * Keeps a link click count and a link open time in DataStoreUtil, each under its own fixed key.
 * Every getter reads the key its matching setter writes.
 */
package com.dradetro.generaltools.homilylink;

import android.content.Context;

import com.dradetro.generaltools.utils.DataStoreUtil;

public class DradetroLinkConfigService {
	private static final String FIELD_HOMILYLINKCLICK = "dradetro_link_click";
	private static final String FIELD_HOMILYLINKCLICKTIME = "dradetro_link_open";

	/**
	 * Reads the dradetro_link_click key, the same one setJingWangLinkClickNum writes.
	 */
	public static int getJingWangLinkClickNum(Context context) {
		return DataStoreUtil.getInstance(context).readValueBackInteger(FIELD_HOMILYLINKCLICK);
	}

	public static void setJingWangLinkClickNum(Context context, int num) {
		DataStoreUtil.getInstance(context).writeValue(FIELD_HOMILYLINKCLICK, num);
	}

	/**
	 * The time string is stored exactly as given; its format is set by the caller.
	 */
	public static void saveDradetroLinkOpenTime(Context context, String time) {
		DataStoreUtil.getInstance(context).writeValue(FIELD_HOMILYLINKCLICKTIME, time);
	}

	public static String getDradetroLinkOpenTime(Context context) {
		return DataStoreUtil.getInstance(context).readValueBackStr(FIELD_HOMILYLINKCLICKTIME);
	}
}
