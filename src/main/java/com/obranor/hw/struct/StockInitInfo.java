/*
 * Holds one stock's code, a name stored as sixteen single-byte char fields, and two int values;
 * getStockName turns the name fields into a String.
 */
package com.obranor.hw.struct;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class StockInitInfo extends Struct{
	public CodeInfo _Gm_ciStockCode = new CodeInfo();
	public char _0m_cStockName1;
	public char _1m_cStockName2;
	public char _2m_cStockName3;
	public char _3m_cStockName4;
	public char _4m_cStockName5;
	public char _5m_cStockName6;
	public char _6m_cStockName7;
	public char _7m_cStockName8;
	public char _8m_cStockName9;
	public char _9m_cStockName10;
	public char _Am_cStockName11;
	public char _Bm_cStockName12;
	public char _Cm_cStockName13;
	public char _Dm_cStockName14;
	public char _Em_cStockName15;
	public char _Fm_cStockName16;
	
	public int _Hm_lPrevClose;//前收盘
	public int _Im_l5DayVol;//5日量 
	
	/**
	 * Keeps only the low byte of each char, decodes all 16 bytes as GB2312, and cuts the result at
	 * the first NUL. For example, the bytes of a two-character name followed by twelve zero bytes
	 * yield just that name. With no NUL the whole 16-byte decode is returned, and if the charset
	 * is unsupported the method returns null.
	 */
	public String getStockName(){
		ByteBuffer buffer = ByteBuffer.allocate(16);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte)this._0m_cStockName1);
		buffer.put((byte)this._1m_cStockName2);
		buffer.put((byte)this._2m_cStockName3);
		buffer.put((byte)this._3m_cStockName4);
		buffer.put((byte)this._4m_cStockName5);
		buffer.put((byte)this._5m_cStockName6);
		buffer.put((byte)this._6m_cStockName7);
		buffer.put((byte)this._7m_cStockName8);
		buffer.put((byte)this._8m_cStockName9);
		buffer.put((byte)this._9m_cStockName10);
		buffer.put((byte)this._Am_cStockName11);
		buffer.put((byte)this._Bm_cStockName12);
		buffer.put((byte)this._Cm_cStockName13);
		buffer.put((byte)this._Dm_cStockName14);
		buffer.put((byte)this._Em_cStockName15);
		buffer.put((byte)this._Fm_cStockName16);
					
		String name = null;
		try {
			name = new String(buffer.array(),"GB2312");
			int index = name.indexOf("\0");
			if(index<0){
				return name;
			}
			name = name.substring(0, index);
			return name;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return name;
	}
	
}
