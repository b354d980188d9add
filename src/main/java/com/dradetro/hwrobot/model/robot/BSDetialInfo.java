/*
 * Carries a profit curve as two parallel lists: dateList holds integer dates, and profitList holds
 * the profit at the same index. It also holds a trade list and week, month and year position
 * strings. intercept trims both lists so that they begin at a given date, cutting each list at the
 * same index so their pairing is kept.
 */
package com.dradetro.hwrobot.model.robot;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 盈亏曲线
 */
public class BSDetialInfo implements Serializable {
    private List<Object> tradeList;
    private List<Integer> dateList;
    private List<Float> profitList;
    private String weekPosition,monthPosition,yearPositon;

    /**
     * Returns without changing anything if either list is null or empty, if date is empty, or if
     * the date is not in dateList. indexOf finds the first match, so with duplicate dates the
     * curve is kept from the earliest one.
     */
    public void intercept(String date) {
        if (dateList == null || dateList.size() == 0) {
            return;
        }
        if (profitList == null || profitList.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(date)) {
            return;
        }
        // Integer.valueOf throws NumberFormatException on non-numeric text, so date must be
        // written in the same integer form as the dateList entries.
        int dateK = Integer.valueOf(date);
        if (dateList.contains(dateK)) {
            int index = dateList.indexOf(dateK);
            // Example: with dateList [20200101, 20200102, 20200103] and date "20200102", index is
            // 1, so both lists keep their entries from index 1 on. profitList must hold at least
            // index entries, or its subList call throws IndexOutOfBoundsException. subList gives
            // views of the earlier lists, not copies.
            dateList = dateList.subList(index, dateList.size());
            profitList = profitList.subList(index, profitList.size());
        }
    }

    @Override
    public String toString() {
        return "BSDetialInfo{" +
                "tradeList=" + tradeList +
                ", dateList=" + dateList +
                ", profitList=" + profitList +
                ", weekPosition='" + weekPosition + '\'' +
                ", monthPosition='" + monthPosition + '\'' +
                ", yearPositon='" + yearPositon + '\'' +
                '}';
    }

    public List<Integer> getDateList() {
        return dateList;
    }

    public String getMonthPosition() {
        return monthPosition;
    }

    public List<Float> getProfitList() {
        return profitList;
    }

    public List<Object> getTradeList() {
        return tradeList;
    }

    public String getWeekPosition() {
        return weekPosition;
    }

    public String getYearPositon() {
        return yearPositon;
    }

    public void setDateList(List<Integer> dateList) {
        this.dateList = dateList;
    }

    public void setMonthPosition(String monthPosition) {
        this.monthPosition = monthPosition;
    }

    public void setProfitList(List<Float> profitList) {
        this.profitList = profitList;
    }

    public void setTradeList(List<Object> tradeList) {
        this.tradeList = tradeList;
    }

    public void setWeekPosition(String weekPosition) {
        this.weekPosition = weekPosition;
    }

    public void setYearPositon(String yearPositon) {
        this.yearPositon = yearPositon;
    }
}
