/*
 * Holds serializable trade, date and profit series plus week, month and year position strings, and
 * can cut the date and profit series down to a start date. intercept treats dateList and
 * profitList as parallel: it finds the start index in dateList and cuts profitList at the same
 * index, so entry i of each list must describe the same day.
 */
package hc.com.robot.model.robot;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class BSDetialInfo implements Serializable {

    private List<Object> tradeList;
    /**
     * Integer dates, compared by value with the parsed argument of intercept.
     */
    private List<Integer> dateList;
    private List<Float> profitList;
    private String weekPosition;
    private String monthPosition;
    private String yearPositon;

    public List<Object> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<Object> tradeList) {
        this.tradeList = tradeList;
    }

    public List<Integer> getDateList() {
        return dateList;
    }

    public void setDateList(List<Integer> dateList) {
        this.dateList = dateList;
    }

    public List<Float> getProfitList() {
        return profitList;
    }

    public void setProfitList(List<Float> profitList) {
        this.profitList = profitList;
    }

    public String getWeekPosition() {
        return weekPosition;
    }

    public void setWeekPosition(String weekPosition) {
        this.weekPosition = weekPosition;
    }

    public String getMonthPosition() {
        return monthPosition;
    }

    public void setMonthPosition(String monthPosition) {
        this.monthPosition = monthPosition;
    }

    public String getYearPositon() {
        return yearPositon;
    }

    public void setYearPositon(String yearPositon) {
        this.yearPositon = yearPositon;
    }

    /**
     * Trims the date and profit lists so they start at the given date, if that date is present.
     */
    public void intercept(String dateStart) {
        if (dateList == null || dateList.size() == 0)
            return;
        if (profitList == null || profitList.size() == 0)
            return;
        if (TextUtils.isEmpty(dateStart))
            return;
        // Throws NumberFormatException when dateStart is not a plain integer, and nothing here
        // catches it.
        int date = Integer.valueOf(dateStart);
        // If the date is absent, both lists stay unchanged; if it appears more than once, indexOf
        // takes the first match.
        if (dateList.contains(date)) {
            int position = dateList.indexOf(date);
            // Example: dates [5, 6, 7] and dateStart "6" give position 1, leaving dates [6, 7] and
            // profits from index 1 on. subList returns a view over the previous list, not a copy.
            dateList = dateList.subList(position, dateList.size());
            profitList = profitList.subList(position, profitList.size());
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
}
