package com.obranor.hw.struct;

import java.io.Serializable;

public class HSTypeTime extends Struct implements Serializable{

	public short _0_m_nOpenTime;//开市时间
	public short _1_m_nCloseTime;//收市时间
	
	
	/**
	 * Adding 1440 before % keeps the result in 0..1439 when both times lie in 0..1439, since
	 * Java's % keeps the sign of the left side. Open 570 and close 690 gives 120, and open 690
	 * and close 570 gives 1320.
	 */
	public int GetDist()
	{
		return (_1_m_nCloseTime - _0_m_nOpenTime + 1440)%1440;
	}
}
