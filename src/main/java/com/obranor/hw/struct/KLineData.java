package com.obranor.hw.struct;

/**
 * Bar with private fields behind getters and setters. Unlike the Struct classes, it holds prices
 * as floats.
 */
public class KLineData {
	public KLineData() {
		super();
	}	
	
	
	
	//日期
	private int _0m_lDate;	
	//开盘价 
	private float _1m_lOpen;	
	//最高价 
	private float _2m_lMaxPrice;	
	//最低价
	private float _3m_lMinPrice;
	//收盘价
	private float _4m_lClosePrice;	
	//成交总金额
	private float  _5m_lMoney;
	//成交总量
	private long  _6m_lTotal;
	//国债得率
	private int  _7m_lNationalDebtRatio;
	
	
	/**
	 * @return the _0m_lDate
	 */
	public int get_0m_lDate() {
		return _0m_lDate;
	}
	/**
	 * @param _0m_lDate the _0m_lDate to set
	 */
	public void set_0m_lDate(int _0m_lDate) {
		this._0m_lDate = _0m_lDate;
	}
	/**
	 * @return the _1m_lOpen
	 */
	public float get_1m_lOpen() {
		return _1m_lOpen;
	}
	/**
	 * @param _1m_lOpen the _1m_lOpen to set
	 */
	public void set_1m_lOpen(float _1m_lOpen) {
		this._1m_lOpen = _1m_lOpen;
	}
	/**
	 * @return the _2m_lMaxPrice
	 */
	public float get_2m_lMaxPrice() {
		return _2m_lMaxPrice;
	}
	/**
	 * @param _2m_lMaxPrice the _2m_lMaxPrice to set
	 */
	public void set_2m_lMaxPrice(float _2m_lMaxPrice) {
		this._2m_lMaxPrice = _2m_lMaxPrice;
	}
	/**
	 * @return the _3m_lMinPrice
	 */
	public float get_3m_lMinPrice() {
		return _3m_lMinPrice;
	}
	/**
	 * @param _3m_lMinPrice the _3m_lMinPrice to set
	 */
	public void set_3m_lMinPrice(float _3m_lMinPrice) {
		this._3m_lMinPrice = _3m_lMinPrice;
	}
	/**
	 * @return the _4m_lClosePrice
	 */
	public float get_4m_lClosePrice() {
		return _4m_lClosePrice;
	}
	/**
	 * @param _4m_lClosePrice the _4m_lClosePrice to set
	 */
	public void set_4m_lClosePrice(float _4m_lClosePrice) {
		this._4m_lClosePrice = _4m_lClosePrice;
	}
	/**
	 * @return the _5m_lMoney
	 */
	public float get_5m_lMoney() {
		return _5m_lMoney;
	}
	/**
	 * @param _5m_lMoney the _5m_lMoney to set
	 */
	public void set_5m_lMoney(float _5m_lMoney) {
		this._5m_lMoney = _5m_lMoney;
	}
	/**
	 * @return the _6m_lTotal
	 */
	public long get_6m_lTotal() {
		return _6m_lTotal;
	}
	/**
	 * @param _6m_lTotal the _6m_lTotal to set
	 */
	public void set_6m_lTotal(long _6m_lTotal) {
		this._6m_lTotal = _6m_lTotal;
	}
	/**
	 * @return the _7m_lNationalDebtRatio
	 */
	public int get_7m_lNationalDebtRatio() {
		return _7m_lNationalDebtRatio;
	}
	/**
	 * @param _7m_lNationalDebtRatio the _7m_lNationalDebtRatio to set
	 */
	public void set_7m_lNationalDebtRatio(int _7m_lNationalDebtRatio) {
		this._7m_lNationalDebtRatio = _7m_lNationalDebtRatio;
	}
	/**
	 * Returns the date as unsigned 32-bit decimal text, so -1 gives 4294967295.
	 */
	public String getTime(){
		long uuu = this.getUnSignedLong(this._0m_lDate);
		return (uuu+"");
	}
	/**
	 * Keeps only the low 32 bits and reads them as unsigned, which equals uInt32 & 0xffffffffL.
	 * For example, 0x100000005 gives 5.
	 */
	public long getUnSignedLong(long uInt32){
		byte[] bytes = this.longToDword(uInt32);
		return this.getLong(bytes, 0);
	}
	private byte[] longToDword(long data){ 
	    byte[] bytes = new byte[4];  
	    for(int i=0;i<bytes.length;i++)
	    {
	    	// Little-endian order: bytes[0] gets the lowest eight bits.
	    	bytes[i] = (byte) (data >> (i * 8));  
	    }
	    return bytes;
	} 
	
	/**
	 * Reads four little-endian bytes starting at offset, so data needs at least offset + 4 bytes.
	 */
	private long  getLong(byte[] data,int offset){ 
		int  mash =     (((int )data[offset + 3] & 0xff) << 24) 
				|      (((int )data[offset + 2] & 0xff) << 16) 
				|      (((int )data[offset + 1] & 0xff) << 8) 
				|       (int )data[offset] & 0xff; 
		// mash can be negative. Masking after the widening cast removes the sign extension, so -1
		// becomes 4294967295.
		return ((long)mash) & 0xffffffffL;
	} 

}
