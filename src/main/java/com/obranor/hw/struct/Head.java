/*
 * Two int fields, a flag and a size, both zero until set.
 */
package com.obranor.hw.struct;

/**
 * 公用请求包头
 */
public class Head extends Struct{
	
	public int _0_m_flag;//标志
	public int _1_m_size;
	
}
