/*
 * Realm-persisted model of one security: codes, names, market and group identifiers, and reference
 * figures such as five-day average volume, limit-up and limit-down prices, previous close and
 * float. Every stored field has a plain getter and setter with no validation, so null strings and
 * zero prices pass through unchanged. The three @Ignore fields are not written to Realm and live
 * only on the Java object, which lets a quote snapshot and order data travel with the record.
 * Being Serializable lets the object go through Java serialization, and stockInfo's class is
 * Serializable as well.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;

public class Stock extends RealmObject implements Serializable {

    private String category; //股票所属的分类
    private String code; //股票代码
    private short type; //证券类型
    private int groupId; //组id,按组来展示
    /**
     * Numeric market code kept alongside the string market field; the two are set independently
     * and nothing here keeps them consistent.
     */
    private short marketType; //市场类型
    private String name; //股票名称
    private String shortName; //股票简称
    private String innerCode; //内码
    /**
     * This field name is also the Realm column name, so renaming it changes the schema and needs a
     * Realm migration.
     */
    private String orignalcode; //原始代码
    private double l5DayVol; //5日均量
    /**
     * Both price bounds are stored as given; nothing checks that limitStopPrice is below
     * limitHighPrice.
     */
    private double limitHighPrice; //涨停价
    private double limitStopPrice; //跌停价
    private double preClose; //昨收
    private double ltp; //流通盘
    private String market; //股票市场简称，SZ/SH/HK/US
    private String nameEN; //英文名
    private String nameCN; //中文名
    /**
     * Ignored by Realm, so an object read back from the database has the Java defaults for flag,
     * stockInfo and stockOrder until they are set again.
     */
    @Ignore
    private int flag; //证券类型，用来区分栏目
    @Ignore
    private StockInfo stockInfo;
    @Ignore
    private StockOrder stockOrder;

    /**
     * Realm needs a public no-argument constructor to create instances when reading from the
     * database.
     */
    public Stock() {
    }

    public double getL5DayVol() {
        return l5DayVol;
    }

    public void setL5DayVol(double l5DayVol) {
        this.l5DayVol = l5DayVol;
    }

    public double getPreClose() {
        return preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public double getLimitHighPrice() {
        return limitHighPrice;
    }

    public void setLimitHighPrice(double limitHighPrice) {
        this.limitHighPrice = limitHighPrice;
    }

    public double getLimitStopPrice() {
        return limitStopPrice;
    }

    public void setLimitStopPrice(double limitStopPrice) {
        this.limitStopPrice = limitStopPrice;
    }

    public short getMarketType() {
        return marketType;
    }

    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getOrignalcode() {
        return orignalcode;
    }

    public void setOrignalcode(String orignalcode) {
        this.orignalcode = orignalcode;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public double getLtp() {
        return ltp;
    }

    public void setLtp(double ltp) {
        this.ltp = ltp;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public StockInfo getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(StockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public StockOrder getStockOrder() {
        return stockOrder;
    }

    public void setStockOrder(StockOrder stockOrder) {
        this.stockOrder = stockOrder;
    }
}
