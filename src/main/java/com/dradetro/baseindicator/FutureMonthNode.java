/*
 * Decides for each bar whether a futures month divider line is drawn there: nodeList holds 1 at a
 * divider bar and 0 elsewhere, index-aligned with dates. compute rebuilds it on every call from
 * the inherited dates list. Each date is read as an eight-character string, with the month in
 * characters 4 to 5 and the day in 6 to 7.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 期货月份分割线
 */
@Indicator(gnid = 989, hwid = 989, index = 70)
public class FutureMonthNode extends BaseIndicator {

    public List<Integer> nodeList = new ArrayList<>();

    public FutureMonthNode(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }

    @Override
    public void compute() {
        nodeList.clear();
        nodeList.addAll(getNodeList(dates));
    }


    /**
     * 获取期货月份分割线
     */
    private List<Integer> getNodeList(List<String> dates) {
        List<Integer> result = new ArrayList<>();

        int lastMonth = 0;
        boolean hasDivide = false;
        // Walks from newest to oldest, so the first bar seen in each month is its latest one.
        // Dates of any other length get 0, and non-digit month or day text makes parseInt throw.
        for (int i = dates.size() - 1; i >= 0; i--) {
            String date = dates.get(i);
            if (date.length() == 8) {
                String monthStr = date.substring(4, 6);
                String dayStr = date.substring(6);
                int curMonth = Integer.parseInt(monthStr);
                if (curMonth != lastMonth) {
                    int curDay = Integer.parseInt(dayStr);
                    if (curDay > 15) { //如果此刻已经过去了15号。则过滤掉本月的分割线。画下个月的分割线
                        result.add(0);
                        hasDivide = true;
                    } else {
                        if (hasDivide || curDay == 15) { //如果本月已经分割过或者正好是15号，显示这里的分割线。否则过滤掉。
                            result.add(1);
                            // Once a month has its divider, its earlier bars match lastMonth and
                            // get 0. For example, bars on the 14th, 16th and 17th of one month
                            // give 0 for the 17th and 16th and 1 for the 14th.
                            lastMonth = Integer.parseInt(monthStr);
                        } else {
                            result.add(0);
                            hasDivide = false;
                        }
                    }
                } else {
                    result.add(0);
                }
            } else {
                result.add(0);
            }
        }
        // Reversing restores oldest-first order so the flags line up with dates.
        Collections.reverse(result);
        return result;
    }
}
