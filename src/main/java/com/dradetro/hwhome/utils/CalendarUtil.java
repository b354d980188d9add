/*
 * Tracks the number of days since a stored open date. saveOpenTime and getOpenTime keep a date
 * string under the OpenTime key, and getDate gives today in yyyy-MM-dd. getDays counts whole days
 * between two strings in that same pattern.
 */
package com.dradetro.hwhome.utils;

import android.content.Context;

import com.dradetro.generaltools.utils.DataStoreUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {
    private static final String FIELD_OPENTIME="OpenTime";
    public static void saveOpenTime(Context context,String nowDate){
        DataStoreUtil.getInstance(context).writeValue(FIELD_OPENTIME,nowDate);
    }

    public static String getOpenTime(Context context){
        return DataStoreUtil.getInstance(context).readValueBackStr(FIELD_OPENTIME);
    }


    /**
     * 获取当前日期
     */
    public static String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }

    public static int getDays(String getDate, String nowDate) throws ParseException {
        //先判断是否为空
        if (getDate == null || getDate.equals("")) {
            return 1;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        //格式化需要计算的日期
        long getTime = sdf.parse(getDate).getTime();
        long nowTime = sdf.parse(nowDate).getTime();

        //如果获取系统时间小于用户初次使用时间格式错误。
        if (nowTime < getTime) {
            return -1;
        }

        //否则返回差值，并转换为天数
        long day = Math.round((nowTime - getTime) / (1000.0 * 60 * 60 * 24));

        return (int) day;
    }

}
