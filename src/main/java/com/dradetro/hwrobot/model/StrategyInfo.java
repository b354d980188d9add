/*
 * Serializable summary of one strategy: its name, order, annualised rate and success rate, all
 * kept as display strings rather than numbers. The empty constructor leaves every field null for
 * filling through setters. The four-argument constructor sets the fields in their declared order.
 */
package com.dradetro.hwrobot.model;

import java.io.Serializable;

public class StrategyInfo implements Serializable {

    private String name;
    private String order;
    private String annualisedRate;
    private String successRate;

    public StrategyInfo(){}

    /**
     * All four arguments are Strings passed by position, so swapping annualisedRate and
     * successRate still compiles.
     */
    public StrategyInfo(String name, String order, String annualisedRate, String successRate) {
        this.name = name;
        this.order = order;
        this.annualisedRate = annualisedRate;
        this.successRate = successRate;
    }

    /**
     * Every field is single-quoted, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "StrategyInfo{" +
                "name='" + name + '\'' +
                ", order='" + order + '\'' +
                ", annualisedRate='" + annualisedRate + '\'' +
                ", successRate='" + successRate + '\'' +
                '}';
    }

    public String getAnnualisedRate() {
        return annualisedRate;
    }

    public String getName() {
        return name;
    }

    public String getOrder() {
        return order;
    }

    public String getSuccessRate() {
        return successRate;
    }

    public void setAnnualisedRate(String annualisedRate) {
        this.annualisedRate = annualisedRate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSuccessRate(String successRate) {
        this.successRate = successRate;
    }

}
