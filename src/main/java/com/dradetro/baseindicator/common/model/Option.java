/*
 * Holds one option contract's static reference data as Realm-persisted strings, plus computed
 * analytics attached at runtime. Every exchange field, including prices, limits, dates and flags,
 * is stored as text, so callers parse numbers and dates themselves and must allow for null. The
 * getter and setter pairs only wrap the public fields and add no checks or conversions. The
 * OptionInfo reference is kept out of Realm storage but not out of Java serialization, so it is
 * absent on objects read back from Realm.
 */
package com.dradetro.baseindicator.common.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

public class Option extends RealmObject implements Serializable {

    public static final String CALL = "C"; //认购；
    public static final String PUT = "P"; //认沽；

    /**
     * Capitalised field names become the Realm column names exactly as written, so keep them
     * unchanged unless a migration is added.
     */
    public String Code;
    public String RFStreamID;
    public String SecurityID;
    public String ContractID;
    public String UnderlyingSecurityID;
    public String UnderlyingSymbol;
    public String UnderlyingType;
    public String OptionType;
    /**
     * Free text: nothing in this class limits it to CALL or PUT. It is stored apart from
     * optionStytle, so the two can disagree unless callers set both.
     */
    public String CallOrPut;
    public String ContractMultiplierUnit;
    /**
     * Held as text, while OptionInfo.fPrice holds a strike price as a double. No code here copies
     * one into the other, so updating one leaves the other stale.
     */
    public String ExercisePrice;
    public String StartDate;
    public String EndDate;
    public String ExerciseDate;
    public String DeliveryDate;
    public String ExpireDate;
    public String UpdateVersion;
    public String TotalLongPosition;
    public String SecurityClosePx;
    public String SettlPrice;
    public String UnderlyingClosePx;
    public String PriceLimitType;
    /**
     * Like the other price and quantity fields, the limit is a String. A caller converting it with
     * Double.parseDouble gets a NullPointerException if it was never set, and a
     * NumberFormatException on any non-numeric text.
     */
    public String DailyPriceUpLimit;
    public String DailyPriceDownLimit;
    public String MarginUnit;
    public String MarginRatioParam1;
    public String MarginRatioParam2;
    public String RoundLot;
    public String LmtOrdMinFloor;
    public String LmtOrdMaxFloor;
    public String MktOrdMinFloor;
    public String MktOrdMaxFloor;
    public String TickSize;
    public String SecurityStatususFlag;//证券状态标志
    public String SecuritySymbol;//期权名称

    @Ignore
    public OptionInfo mOptionInfo;


    /**
     * 期权类型 ， 看涨期权，，看跌期权
     */
    public short optionStytle;

    /**
     * 期权编码
     */
    public String getCode() {
        // Code and mRealCode are two independent fields with separate accessors. Neither setter
        // updates the other, so code that needs both must set both.
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    /**
     * 接口使用code
     */
    public String mRealCode;

    public String getRealCode() {
        return mRealCode;
    }

    public void setRealCode(String realCode) {
        mRealCode = realCode;
    }

    /**
     * 码表编号
     *
     * @return
     */
    public String getRFStreamID() {
        return RFStreamID;
    }

    public void setRFStreamID(String RFStreamID) {
        this.RFStreamID = RFStreamID;
    }

    /**
     * 市场内部证券编号
     *
     * @return
     */
    public String getSecurityID() {
        return SecurityID;
    }

    public void setSecurityID(String securityID) {
        SecurityID = securityID;
    }

    /**
     * 合约内部编号
     *
     * @return
     */
    public String getContractID() {
        return ContractID;
    }

    public void setContractID(String contractID) {
        ContractID = contractID;
    }


    /**
     * 期权简称
     *
     * @return
     */
    public String getSecuritySymbol() {
        return SecuritySymbol;
    }

    public void setSecuritySymbol(String securitySymbol) {
        SecuritySymbol = securitySymbol;
    }

    /**
     * 基础证券代码
     *
     * @return
     */
    public String getUnderlyingSecurityID() {
        return UnderlyingSecurityID;
    }

    public void setUnderlyingSecurityID(String underlyingSecurityID) {
        UnderlyingSecurityID = underlyingSecurityID;
    }

    /**
     * 基础证券名称
     *
     * @return
     */
    public String getUnderlyingSymbol() {
        return UnderlyingSymbol;
    }

    public void setUnderlyingSymbol(String underlyingSymbol) {
        UnderlyingSymbol = underlyingSymbol;
    }

    /**
     * 基础证券类型
     *
     * @return
     */
    public String getUnderlyingType() {
        return UnderlyingType;
    }

    public void setUnderlyingType(String underlyingType) {
        UnderlyingType = underlyingType;
    }


    /**
     * 期权种类
     *
     * @return
     */
    public String getOptionType() {
        return OptionType;
    }

    public void setOptionType(String optionType) {
        OptionType = optionType;
    }

    /**
     * 认购/认沽标志
     *
     * @return
     */
    public String getCallOrPut() {
        return CallOrPut;
    }

    public void setCallOrPut(String callOrPut) {
        CallOrPut = callOrPut;
    }

    /**
     * 合约单位
     *
     * @return
     */
    public String getContractMultiplierUnit() {
        return ContractMultiplierUnit;
    }

    public void setContractMultiplierUnit(String contractMultiplierUnit) {
        ContractMultiplierUnit = contractMultiplierUnit;
    }

    /**
     * 行权价格
     *
     * @return
     */
    public String getExercisePrice() {
        return ExercisePrice;
    }

    public void setExercisePrice(String exercisePrice) {
        ExercisePrice = exercisePrice;
    }

    /**
     * 上市日期
     *
     * @return
     */
    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }


    /**
     * The date fields are stored exactly as received and no format is enforced here. Any
     * comparison or arithmetic on them depends on the caller parsing a consistent layout.
     */
    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }


    public String getExerciseDate() {
        return ExerciseDate;
    }

    public void setExerciseDate(String exerciseDate) {
        ExerciseDate = exerciseDate;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String getExpireDate() {
        return ExpireDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public String getUpdateVersion() {
        return UpdateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        UpdateVersion = updateVersion;
    }

    public String getTotalLongPosition() {
        return TotalLongPosition;
    }

    public void setTotalLongPosition(String totalLongPosition) {
        TotalLongPosition = totalLongPosition;
    }

    public String getSecurityClosePx() {
        return SecurityClosePx;
    }

    public void setSecurityClosePx(String securityClosePx) {
        SecurityClosePx = securityClosePx;
    }

    public String getSettlPrice() {
        return SettlPrice;
    }

    public void setSettlPrice(String settlPrice) {
        SettlPrice = settlPrice;
    }

    public String getUnderlyingClosePx() {
        return UnderlyingClosePx;
    }

    public void setUnderlyingClosePx(String underlyingClosePx) {
        UnderlyingClosePx = underlyingClosePx;
    }

    public String getPriceLimitType() {
        return PriceLimitType;
    }

    public void setPriceLimitType(String priceLimitType) {
        PriceLimitType = priceLimitType;
    }

    public String getDailyPriceUpLimit() {
        return DailyPriceUpLimit;
    }

    public void setDailyPriceUpLimit(String dailyPriceUpLimit) {
        DailyPriceUpLimit = dailyPriceUpLimit;
    }

    public String getDailyPriceDownLimit() {
        return DailyPriceDownLimit;
    }

    public void setDailyPriceDownLimit(String dailyPriceDownLimit) {
        DailyPriceDownLimit = dailyPriceDownLimit;
    }

    public String getMarginUnit() {
        return MarginUnit;
    }

    public void setMarginUnit(String marginUnit) {
        MarginUnit = marginUnit;
    }

    public String getMarginRatioParam1() {
        return MarginRatioParam1;
    }

    public void setMarginRatioParam1(String marginRatioParam1) {
        MarginRatioParam1 = marginRatioParam1;
    }

    public String getMarginRatioParam2() {
        return MarginRatioParam2;
    }

    public void setMarginRatioParam2(String marginRatioParam2) {
        MarginRatioParam2 = marginRatioParam2;
    }

    public String getRoundLot() {
        return RoundLot;
    }

    public void setRoundLot(String roundLot) {
        RoundLot = roundLot;
    }

    public String getLmtOrdMinFloor() {
        return LmtOrdMinFloor;
    }

    public void setLmtOrdMinFloor(String lmtOrdMinFloor) {
        LmtOrdMinFloor = lmtOrdMinFloor;
    }

    public String getLmtOrdMaxFloor() {
        return LmtOrdMaxFloor;
    }

    public void setLmtOrdMaxFloor(String lmtOrdMaxFloor) {
        LmtOrdMaxFloor = lmtOrdMaxFloor;
    }

    public String getMktOrdMinFloor() {
        return MktOrdMinFloor;
    }

    public void setMktOrdMinFloor(String mktOrdMinFloor) {
        MktOrdMinFloor = mktOrdMinFloor;
    }

    public String getMktOrdMaxFloor() {
        return MktOrdMaxFloor;
    }

    public void setMktOrdMaxFloor(String mktOrdMaxFloor) {
        MktOrdMaxFloor = mktOrdMaxFloor;
    }

    public String getTickSize() {
        return TickSize;
    }

    public void setTickSize(String tickSize) {
        TickSize = tickSize;
    }

    public String getSecurityStatususFlag() {
        return SecurityStatususFlag;
    }

    public void setSecurityStatususFlag(String securityStatususFlag) {
        SecurityStatususFlag = securityStatususFlag;
    }

    /**
     * optionStytle is a short kept apart from the CallOrPut string. A new Option starts with 0
     * here until setOptionStytle is called, and no code in this class derives one value from the
     * other.
     */
    public short getOptionStytle() {
        return optionStytle;
    }

    public void setOptionStytle(short optionStytle) {
        this.optionStytle = optionStytle;
    }

    /**
     * Returns whatever was last set on this instance, or null if nothing was. Nothing here
     * computes the analytics on demand.
     */
    public OptionInfo getOptionInfo() {
        return mOptionInfo;
    }

    public void setOptionInfo(OptionInfo mOptionInfo) {
        this.mOptionInfo = mOptionInfo;
    }
}
