/*
 * Groups four auction start and end times with ten HSTypeTime open/close pairs. Each pair is
 * created eagerly, so none is null, and each can report its own span in minutes through GetDist.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class HSTypeTime_Unoin extends Struct implements Serializable {
	public short _0_m_nAheadOpenTime;	//集合竞价开始时间
	public short _1_m_nAheadCloseTime;	//集合竞价结束时间
	public short _2_m_nAfterOpenTime;	//盘后竞价开始时间
	public short _3_m_nAfterCloseTime; 	//盘后竞价结束时间
	
	
	public HSTypeTime _4_m_nTimes1 = new HSTypeTime();
	public HSTypeTime _5_m_nTimes2 = new HSTypeTime();
	public HSTypeTime _6_m_nTimes3 = new HSTypeTime();
	public HSTypeTime _7_m_nTimes4 = new HSTypeTime();
	public HSTypeTime _8_m_nTimes5 = new HSTypeTime();
	public HSTypeTime _9_m_nTimes6 = new HSTypeTime();
	public HSTypeTime _10_m_nTimes7 = new HSTypeTime();
	public HSTypeTime _11_m_nTimes8 = new HSTypeTime();
	public HSTypeTime _12_m_nTimes9 = new HSTypeTime();
	
	public HSTypeTime _13_m_nPriceDecimal = new HSTypeTime();
	
}
