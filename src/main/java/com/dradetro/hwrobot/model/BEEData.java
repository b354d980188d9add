/*
 * Holds a strategy name and a strategy id as mutable strings, each set and read through a setter
 * and getter with no checks.
 */
package com.dradetro.hwrobot.model;

public class BEEData {
    private String strategyName;
    private String strategyId;

    public void setStrategyName(String strategyName){
        this.strategyName=strategyName;
    }

    public String getStrategyName(){
        return strategyName;
    }

    public void setStrategyId(String strategyId){
        this.strategyId=strategyId;
    }

    public String getStrategyId(){
        return strategyId;
    }
}
