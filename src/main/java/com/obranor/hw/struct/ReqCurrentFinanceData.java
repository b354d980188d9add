/*
 * Holds one int field and nothing else; a new instance starts at zero.
 */
package com.obranor.hw.struct;

public class ReqCurrentFinanceData extends Struct {
	public int _0_m_lLastDate; //当前返回的日期 (用来定位，上次发送的回执中的lCurptr值)
}
