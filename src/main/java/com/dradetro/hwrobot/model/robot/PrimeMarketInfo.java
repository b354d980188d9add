/*
 * List item pairing a BSDetialInfo profit curve with a title and one-year and three-year profit
 * strings; its item type is fixed to PRIME_MARKET.
 */
package com.dradetro.hwrobot.model.robot;

import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.ui.robotprime.adapter.PrimeRecyclerViewAdapter;

public class PrimeMarketInfo implements BaseMultiItem {
    /**
     * Held by reference: intercept called on the object returned by getBsDetialInfo changes the
     * curve that this item returns afterwards.
     */
    private BSDetialInfo bsDetialInfo;
    private String title;
    /**
     * Kept as text and never parsed here.
     */
    private String oneYearProfit,  threeYearProfit;

    public BSDetialInfo getBsDetialInfo() {
        return bsDetialInfo;
    }

    @Override
    public int getItemType() {
        // Always PRIME_MARKET. There is no constructor with arguments, so every field starts null
        // and is filled only through setters.
        return PrimeRecyclerViewAdapter.PRIME_MARKET;
    }

    public String getOneYearProfit() {
        return oneYearProfit;
    }

    public String getThreeYearProfit() {
        return threeYearProfit;
    }

    public String getTitle() {
        return title;
    }

    public void setBsDetialInfo(BSDetialInfo bsDetialInfo) {
        this.bsDetialInfo = bsDetialInfo;
    }

    public void setOneYearProfit(String oneYearProfit) {
        this.oneYearProfit = oneYearProfit;
    }

    public void setThreeYearProfit(String threeYearProfit) {
        this.threeYearProfit = threeYearProfit;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
