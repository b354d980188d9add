package com.obranor.hw.struct;

/**
 * Header first, then type, period and an int size, in that order.
 */
public class AnsData_HaiWai extends Struct {

	//DataHead
	public DataHead 	_0_m_dhHead 	= new DataHead();
	//short	m_nType
	public short 	_1_m_nType;
	//int	m_nPeriod
	public int 	_2_m_nPeriod;
	//int	m_nSize
	public int 	_3_m_nSize;
}
