/*
 * Serializable bean for chip distribution statistics: a 90 and a 70 price range, each with a
 * start, an end and a centrality, plus average cost, range coincide and closing profit. It has
 * only plain getters and setters with no validation, so values are stored exactly as given.
 */
package com.ixvino.android.stockcanvas.model;

import java.io.Serializable;

/**
 * 筹码分布数据
 */
public class ChipsDistributionInfo implements Serializable {
    /**
     * Range start and end are separate fields with no check that start is at most end.
     */
    private double priceRange90Start;
    private double priceRange90End;
    private double centrality90;
    private double priceRange70Start;
    private double priceRange70End;
    private double centrality70;
    private double averageCost;
    private double rangeCoincide;
    private double closingProfit;

    /**
     * The no-argument constructor leaves every field at 0.0, so a value never set cannot be told
     * from a real zero.
     */
    public ChipsDistributionInfo() {
    }

    public double getAverageCost() {
        return averageCost;
    }

    public double getCentrality70() {
        return centrality70;
    }

    public double getCentrality90() {
        return centrality90;
    }

    public double getClosingProfit() {
        return closingProfit;
    }

    public double getPriceRange70End() {
        return priceRange70End;
    }

    public double getPriceRange70Start() {
        return priceRange70Start;
    }

    public double getPriceRange90End() {
        return priceRange90End;
    }

    public double getPriceRange90Start() {
        return priceRange90Start;
    }

    public double getRangeCoincide() {
        return rangeCoincide;
    }

    public void setAverageCost(double averageCost) {
        this.averageCost = averageCost;
    }

    public void setCentrality70(double centrality70) {
        this.centrality70 = centrality70;
    }

    public void setCentrality90(double centrality90) {
        this.centrality90 = centrality90;
    }

    public void setClosingProfit(double closingProfit) {
        this.closingProfit = closingProfit;
    }

    public void setPriceRange70End(double priceRange70End) {
        this.priceRange70End = priceRange70End;
    }

    public void setPriceRange70Start(double priceRange70Start) {
        this.priceRange70Start = priceRange70Start;
    }

    public void setPriceRange90End(double priceRange90End) {
        this.priceRange90End = priceRange90End;
    }

    public void setPriceRange90Start(double priceRange90Start) {
        this.priceRange90Start = priceRange90Start;
    }

    public void setRangeCoincide(double rangeCoincide) {
        this.rangeCoincide = rangeCoincide;
    }
}
