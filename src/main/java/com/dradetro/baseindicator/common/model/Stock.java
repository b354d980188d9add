/*
 * Realm-persisted model of one security: the persisted fields are codes, names and prices, while
 * eight fields marked @Ignore hold related objects that Realm does not store, so they are null, or
 * 0 for flag, on an instance read back from the database. Every method is a plain getter or setter
 * on one field, with no checks. Because it extends RealmObject, on a managed instance the setters
 * write to the database and Realm requires them to run inside a write transaction. Because it is
 * Serializable, Java serialization also covers the @Ignore fields, since they are not transient.
 */
package com.dradetro.baseindicator.common.model;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.io.Serializable;
import java.util.List;

public class Stock extends RealmObject implements Serializable {
	/**
	 * Attached data lives only in memory; an object loaded from Realm starts with these unset.
	 */
	@Ignore
	private CWData mCWData;
	@Ignore
	private int flag;
	@Ignore
	private List<FxjChuQuanData> mFxjChuQuanDataList;
	@Ignore
	private MaxUpRateStock mMaxUpRateStock;
	@Ignore
	private StockAlignBlock mStockAlignBlock;
	@Ignore
	private StockInfo stockInfo;
	@Ignore
	private StockOrder stockOrder;
	@Ignore
	private List<StockTick> mStockTicks;
	/**
	 * Persisted fields. Strings start null and numbers start 0, so an unset price cannot be told
	 * apart from a price of 0.
	 */
	private String code;
	private String orignalcode;
	private String name;
	private String shortName;
	private double ltp;
	private double preClose;
	private int groupId;
	private double limitHighPrice;
	private double limitStopPrice;
	private short marketType;
	private double l5DayVol;
	private short type;
	private String market;
	private String Pyjy;
	private String category;
	private String Hy;
	private String nameCN;
	private String nameEN;
	private String innerCode;
	private double monthHighPrice;
	private double monthLowPrice;
	private double yearHighPrice;
	private double yearLowPrice;

	/**
	 * Realm needs a public no-argument constructor to create instances when it reads rows.
	 */
	public Stock() {}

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

	public String getHy() {
		return Hy;
	}

	/**
	 * The field is Hy with a capital H and the parameter is hy, so the bare name refers to the
	 * field. Java names are case-sensitive, and renaming the parameter to Hy would make this
	 * assign the parameter to itself.
	 */
	public void setHy(String hy) {
		Hy = hy;
	}

	public String getPyjy() {
		return Pyjy;
	}

	/**
	 * Same pattern as setHy: Pyjy is the field and pyjy the parameter.
	 */
	public void setPyjy(String pyjy) {
		Pyjy = pyjy;
	}

	public double getMonthHighPrice() {
		return monthHighPrice;
	}

	public void setMonthHighPrice(double monthHighPrice) {
		this.monthHighPrice = monthHighPrice;
	}

	public double getMonthLowPrice() {
		return monthLowPrice;
	}

	public void setMonthLowPrice(double monthLowPrice) {
		this.monthLowPrice = monthLowPrice;
	}

	public double getYearHighPrice() {
		return yearHighPrice;
	}

	public void setYearHighPrice(double yearHighPrice) {
		this.yearHighPrice = yearHighPrice;
	}

	public double getYearLowPrice() {
		return yearLowPrice;
	}

	public void setYearLowPrice(double yearLowPrice) {
		this.yearLowPrice = yearLowPrice;
	}

	public CWData getCWData() {
		return mCWData;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this Stock's
	 * data.
	 */
	public List<FxjChuQuanData> getFxjChuQuanDataList() {
		return mFxjChuQuanDataList;
	}

	public MaxUpRateStock getMaxUpRateStock() {
		return mMaxUpRateStock;
	}

	public StockAlignBlock getStockAlignBlock() {
		return mStockAlignBlock;
	}

	public StockInfo getStockInfo() {
		return stockInfo;
	}

	public StockOrder getStockOrder() {
		return stockOrder;
	}

	public List<StockTick> getStockTicks() {
		return mStockTicks;
	}

	public void setCWData(CWData cwData) {
		this.mCWData = cwData;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through this Stock.
	 */
	public void setFxjChuQuanDataList(List<FxjChuQuanData> fxjChuQuanDataList) {
		this.mFxjChuQuanDataList = fxjChuQuanDataList;
	}

	public void setMaxUpRateStock(MaxUpRateStock maxUpRateStock) {
		this.mMaxUpRateStock = maxUpRateStock;
	}

	public void setStockAlignBlock(StockAlignBlock stockAlignBlock) {
		this.mStockAlignBlock = stockAlignBlock;
	}

	public void setStockInfo(StockInfo stockInfo) {
		this.stockInfo = stockInfo;
	}

	public void setStockOrder(StockOrder stockOrder) {
		this.stockOrder = stockOrder;
	}

	public void setStockTicks(List<StockTick> stockTicks) {
		this.mStockTicks = stockTicks;
	}

}
