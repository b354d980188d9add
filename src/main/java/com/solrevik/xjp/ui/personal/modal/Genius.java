/*
 * Mutable string holder for one trader entry, covering follow state, profile data, a trade (time,
 * flag, stock name and code, price), sell yield, a position rate and an id. There are three
 * constructors: one empty, one full and one that takes only a flag. No value is parsed or checked,
 * so numbers and flags stay as the strings they were given.
 */
package com.solrevik.xjp.ui.personal.modal;

public class Genius {
	private String flag;
	private String isFollow;
	private String imageUrl;
	private String nickName;
	private String yield;
	private String tradeTime;
	private String tradeFlag;  				  
	private String stockname;
	private String stockcode;
	private String tradePrice;
	private String sellYield;
	private String jwcode;
	private String shippingSpaceRate;
	private String id;

	public Genius(){

	}

	/**
	 * Parameter order differs from field order: isFollow comes after stockcode, and tradePrice,
	 * sellYield, jwcode and shippingSpaceRate follow it, so positional callers must match this
	 * exact order. imageUrl and id are not parameters and stay null until their setters are
	 * called.
	 */
	public Genius(String flag,String nickName, String yield,
	 String tradeTime, String tradeFlag, String stockname, String stockcode,String isFollow,String tradePrice,String sellYield
				  ,String jwcode,String shippingSpaceRate) {
		super();
		this.flag = flag;
		this.nickName = nickName;
		this.yield = yield;
		this.tradeTime = tradeTime;
		this.tradeFlag = tradeFlag;
		this.stockname = stockname;
		this.stockcode = stockcode;
		this.isFollow = isFollow;
		this.tradePrice = tradePrice;
		this.sellYield = sellYield;
		this.jwcode = jwcode;
		this.shippingSpaceRate = shippingSpaceRate;
	}

	/**
	 * Sets only flag; every other field stays null until its setter is called.
	 */
	public Genius(String flag) {
		super();
		this.flag = flag;
	}


	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getYield() {
		return yield;
	}
	public void setYield(String yield) {
		this.yield = yield;
	}
	public String getTradeTime() {
		return tradeTime;
	}
	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
	public String getTradeFlag() {
		return tradeFlag;
	}
	public void setTradeFlag(String tradeFlag) {
		this.tradeFlag = tradeFlag;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public String getStockcode() {
		return stockcode;
	}

	public void setStockcode(String stockcode) {
		this.stockcode = stockcode;
	}

	public String getTradePrice() {
		return tradePrice;
	}

	public void setTradePrice(String tradePrice) {
		this.tradePrice = tradePrice;
	}

	public String getSellYield() {
		return sellYield;
	}

	public void setSellYield(String sellYield) {
		this.sellYield = sellYield;
	}

	public String getJwcode() {
		return jwcode;
	}

	public void setJwcode(String jwcode) {
		this.jwcode = jwcode;
	}

	public String getShippingSpaceRate() {
		return shippingSpaceRate;
	}

	public void setShippingSpaceRate(String shippingSpaceRate) {
		this.shippingSpaceRate = shippingSpaceRate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
