/*
 * Answers isRefreshed by comparing the current time of day with fixed 08:00 and 18:00 bounds.
 */
package com.solrevik.xjp.ui.quote.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RefreshDataUtil
{
  private static final String TIME_START = "08:00";
  private static final String TIME_END = "18:00";

  /**
   * 比较当前时间与[TIME_START, TIME_END]，时间解析成功时总是返回true，解析失败返回false
   */
  public static boolean isRefreshed()
  {
    SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.getDefault());
    try
    {
      Date startTime = df.parse(TIME_START);
      Date endTime = df.parse(TIME_END);
      // Formatting now to HH:mm and parsing it back drops the date, so all three Dates share one
      // base day and compareTo compares only hours and minutes.
      Date nowTime = df.parse(df.format(new Date()));
      if(nowTime.compareTo(startTime)>0 && nowTime.compareTo(endTime)>0)
      {
        return true;
      }
    }
    catch (ParseException e)
    {
      return false;
    }
    return true;
  }

}
