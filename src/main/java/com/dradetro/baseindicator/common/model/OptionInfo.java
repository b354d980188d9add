/*
 * Carries derived pricing figures for one option contract as doubles, such as strike, underlying
 * prices, volatilities, leverage and Greeks, plus a count of remaining days. It is a plain
 * Serializable class, not a Realm model, so it exists only in memory or in Java-serialized form.
 * It reaches an Option through that class's ignored mOptionInfo field. Fields are public and are
 * also wrapped by getters and setters that pass values straight through with no validation.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;

/**
 * Every double starts at 0.0, so a figure that was never computed reads the same as a genuine
 * zero. Callers cannot tell the two apart from this object alone.
 */
public class OptionInfo implements Serializable {

    /**
     * This strike value is separate from the String ExercisePrice in Option, and nothing here
     * keeps the two equal. A caller setting one should set the other.
     */
    public double fPrice; //行权价
    public double preClosePrice; //昨收价
    public double intrinsicValue; //内在价值
    public double timeValue; // 外在价值
    /**
     * Volatilities are stored as given, and nothing here fixes whether they are fractions or
     * percentages. A reader must follow whatever convention the code that fills them uses.
     */
    public double impliedVolatility; // 隐含波动率
    public double historicalVolatilities; // 历史波动率
    public double leverage; // 杠杆倍数
    public double realLeverage; // 实际杠杆
    public double premium; // 溢价
    public double delta; // 德尔塔
    public double gamma; // 伽玛
    public double vega; // 维加
    public double theta; // 西塔
    public double rho; // ro
    public double fZQPrice; // 正股价
    public double fZQPrePrice; // 正股上一个价格
    public double fTotal; // Td的差
    public double fBuyPrice;    // 买价
    public double fSellPrice;    // 卖价
    public double fSvalue;        // 标准值Fb/Fs中间值
    public double fMoney;    // 金额
    public double fClearingPrice;    //结算价
    public double fPrevClearingPrice;  //上日结算价
    public double fZf;    // 资金风险度
    public double fAD;    // 保证金追加
    /**
     * Unlike the other fields this is an int, so it defaults to 0 and holds whole days only.
     */
    public int remainDays; // 剩余天数


    /**
     * Getters and setters only read and assign the public fields, so writing a field directly has
     * the same effect.
     */
    public double getDelta() {
        return delta;
    }

    public void setDelta(double delta) {
        this.delta = delta;
    }

    public double getGamma() {
        return gamma;
    }

    public void setGamma(double gamma) {
        this.gamma = gamma;
    }

    public double getHistoricalVolatilities() {
        return historicalVolatilities;
    }

    public void setHistoricalVolatilities(double historicalVolatilities) {
        this.historicalVolatilities = historicalVolatilities;
    }

    public double getImpliedVolatility() {
        return impliedVolatility;
    }

    public void setImpliedVolatility(double impliedVolatility) {
        this.impliedVolatility = impliedVolatility;
    }

    public double getIntrinsicValue() {
        return intrinsicValue;
    }

    public void setIntrinsicValue(double intrinsicValue) {
        this.intrinsicValue = intrinsicValue;
    }

    public double getLeverage() {
        return leverage;
    }

    public void setLeverage(double leverage) {
        this.leverage = leverage;
    }

    public double getPreClosePrice() {
        return preClosePrice;
    }

    public void setPreClosePrice(double preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public double getRealLeverage() {
        return realLeverage;
    }

    public void setRealLeverage(double realLeverage) {
        this.realLeverage = realLeverage;
    }

    public int getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(int remainDays) {
        this.remainDays = remainDays;
    }

    public double getRho() {
        return rho;
    }

    public void setRho(double rho) {
        this.rho = rho;
    }

    public double getTheta() {
        return theta;
    }

    public void setTheta(double theta) {
        this.theta = theta;
    }

    public double getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(double timeValue) {
        this.timeValue = timeValue;
    }

    public double getVega() {
        return vega;
    }

    public void setVega(double vega) {
        this.vega = vega;
    }

    public double getfAD() {
        return fAD;
    }

    public void setfAD(double fAD) {
        this.fAD = fAD;
    }

    public double getfBuyPrice() {
        return fBuyPrice;
    }

    public void setfBuyPrice(double fBuyPrice) {
        this.fBuyPrice = fBuyPrice;
    }

    public double getfClearingPrice() {
        return fClearingPrice;
    }

    public void setfClearingPrice(double fClearingPrice) {
        this.fClearingPrice = fClearingPrice;
    }

    public double getfMoney() {
        return fMoney;
    }

    public void setfMoney(double fMoney) {
        this.fMoney = fMoney;
    }

    public double getfPrevClearingPrice() {
        return fPrevClearingPrice;
    }

    public void setfPrevClearingPrice(double fPrevClearingPrice) {
        this.fPrevClearingPrice = fPrevClearingPrice;
    }

    public double getfPrice() {
        return fPrice;
    }

    public void setfPrice(double fPrice) {
        this.fPrice = fPrice;
    }

    public double getfSellPrice() {
        return fSellPrice;
    }

    public void setfSellPrice(double fSellPrice) {
        this.fSellPrice = fSellPrice;
    }

    public double getfSvalue() {
        return fSvalue;
    }

    public void setfSvalue(double fSvalue) {
        this.fSvalue = fSvalue;
    }

    public double getfTotal() {
        return fTotal;
    }

    public void setfTotal(double fTotal) {
        this.fTotal = fTotal;
    }

    public double getfZQPrePrice() {
        return fZQPrePrice;
    }

    public void setfZQPrePrice(double fZQPrePrice) {
        this.fZQPrePrice = fZQPrePrice;
    }

    public double getfZQPrice() {
        return fZQPrice;
    }

    public void setfZQPrice(double fZQPrice) {
        this.fZQPrice = fZQPrice;
    }

    public double getfZf() {
        return fZf;
    }

    public void setfZf(double fZf) {
        this.fZf = fZf;
    }

}
