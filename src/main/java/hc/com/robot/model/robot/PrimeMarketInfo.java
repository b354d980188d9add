/*
 * Row model for PrimeRecyclerViewAdapter with a title, one- and three-year profit strings and a
 * BSDetialInfo series, always reported as the PRIME_MARKET row type. Profit values stay text;
 * nothing here parses them.
 */
package hc.com.robot.model.robot;

import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.ui.robotprime.adapter.PrimeRecyclerViewAdapter;

public class PrimeMarketInfo implements BaseMultiItem {

    private String title;
    private String threeYearProfit;
    private String oneYearProfit;
    /**
     * Shared reference: calling intercept on this object changes the lists that later
     * getBsDetialInfo callers see.
     */
    private BSDetialInfo bsDetialInfo;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThreeYearProfit() {
        return threeYearProfit;
    }

    public void setThreeYearProfit(String threeYearProfit) {
        this.threeYearProfit = threeYearProfit;
    }

    public String getOneYearProfit() {
        return oneYearProfit;
    }

    public void setOneYearProfit(String oneYearProfit) {
        this.oneYearProfit = oneYearProfit;
    }


    public BSDetialInfo getBsDetialInfo() {
        return bsDetialInfo;
    }

    public void setBsDetialInfo(BSDetialInfo bsDetialInfo) {
        this.bsDetialInfo = bsDetialInfo;
    }

    /**
     * Fixed type, independent of any field values.
     */
    @Override
    public int getItemType() {
        return PrimeRecyclerViewAdapter.PRIME_MARKET;
    }
}
