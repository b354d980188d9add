/*
 * Holds a time, the current hand, outside and inside volume, and open and close counts. toString
 * prints all fields except the second short in one dash-separated line.
 */
package com.obranor.hw.struct;

/**
 * 其他数据
 */
public class StockOtherData extends Struct {

	public short _0_m_nTime;//时间
	public short _1_m_nTime;      //对齐
	public int _2_m_lCurrent;//现手
	public int _3_m_lOutside;		// 外盘
	public int _4_m_lInside;			// 内盘
	
	
	public int _5_m_lKaiCang;		// 今开仓
	public int _6_m_lPingCang;   	// 今平仓
	
	
	public String toString() {
		return "现在时间："+_0_m_nTime+"--现在总手:"+_2_m_lCurrent+"--外盘:"+_3_m_lOutside+"--内盘:"+_4_m_lInside+"--今开仓:"+_5_m_lKaiCang+"今平仓"+_6_m_lPingCang;
	}
}
