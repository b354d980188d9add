/*
 * Public-field holder of a short type, two chars, an int key, a CodeInfo and two shorts.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class AskData extends Struct implements Serializable {
	public short _0_m_nType;
	public char _1_m_nIndex;
	public char _2_m_cOperator;
	public int _3_m_lKey;
	public CodeInfo _4_m_nPrivateKey = new CodeInfo();
	public short _5_m_nSize;
	public short _6_m_nOption;
}
