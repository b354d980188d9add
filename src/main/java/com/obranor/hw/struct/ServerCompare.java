/*
 * One short bourse code, a short alignment field and an int CRC.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class ServerCompare extends Struct implements Serializable {

	public short _0_m_cBourse;
	public short _1_m_nAlignment;
	public int _2_m_dwCRC;
}
