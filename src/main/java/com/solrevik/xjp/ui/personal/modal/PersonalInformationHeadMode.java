/*
 * Holds the summary figures for a personal account header: yield, rank, win rate, available money,
 * position, stock value, today's income and yield, total assets, weekly yield and first trade.
 * Every value is a string and none is parsed or checked. The full constructor assigns all eleven
 * fields from its parameters in the order they are declared. The no-argument constructor leaves
 * every field null so the setters can fill them later.
 */
package com.solrevik.xjp.ui.personal.modal;

public class PersonalInformationHeadMode {
	private String yield;
	private String rank;
	private String winRate;
	private String availableMoney;
	private String shippingSpace;
	private String stockValue;
	private String todayIncome;
	private String todayYield;
	private String totalAsset;
	private String weekYield;
	private String firstTrade;

	/**
	 * Parameters map one-to-one onto fields of the same name, so swapping two string arguments
	 * compiles but stores each value in the wrong field.
	 */
	public PersonalInformationHeadMode(String yield, String rank,
			String winRate, String availableMoney, String shippingSpace,
			String stockValue, String todayIncome, String todayYield,
			String totalAsset, String weekYield, String firstTrade) {
		super();
		this.yield = yield;
		this.rank = rank;
		this.winRate = winRate;
		this.availableMoney = availableMoney;
		this.shippingSpace = shippingSpace;
		this.stockValue = stockValue;
		this.todayIncome = todayIncome;
		this.todayYield = todayYield;
		this.totalAsset = totalAsset;
		this.weekYield = weekYield;
		this.firstTrade = firstTrade;
	}
	public PersonalInformationHeadMode() {
		super();
	}

	public String getYield() {
		return yield;
	}
	public void setYield(String yield) {
		this.yield = yield;
	}
	/**
	 * The rank accessors are spelled getrank and setrank, so callers must use these exact names
	 * rather than getRank or setRank.
	 */
	public String getrank() {
		return rank;
	}
	public void setrank(String rank) {
		this.rank = rank;
	}
	public String getWinRate() {
		return winRate;
	}
	public void setWinRate(String winRate) {
		this.winRate = winRate;
	}
	public String getAvailableMoney() {
		return availableMoney;
	}
	public void setAvailableMoney(String availableMoney) {
		this.availableMoney = availableMoney;
	}
	public String getShippingSpace() {
		return shippingSpace;
	}
	public void setShippingSpace(String shippingSpace) {
		this.shippingSpace = shippingSpace;
	}
	public String getStockValue() {
		return stockValue;
	}
	public void setStockValue(String stockValue) {
		this.stockValue = stockValue;
	}
	public String getTodayIncome() {
		return todayIncome;
	}
	public void setTodayIncome(String todayIncome) {
		this.todayIncome = todayIncome;
	}
	public String getTodayYield() {
		return todayYield;
	}
	public void setTodayYield(String todayYield) {
		this.todayYield = todayYield;
	}
	public String getTotalAsset() {
		return totalAsset;
	}
	public void setTotalAsset(String totalAsset) {
		this.totalAsset = totalAsset;
	}
	public String getWeekYield() {
		return weekYield;
	}
	public void setWeekYield(String weekYield) {
		this.weekYield = weekYield;
	}
	public String getFirstTrade() {
		return firstTrade;
	}
	public void setFirstTrade(String firstTrade) {
		this.firstTrade = firstTrade;
	}
	

}
