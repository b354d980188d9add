/*
 * Public-field holder of a short type, two chars, a CodeInfo, an int key and two shorts.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class CompAskData extends Struct implements Serializable {
	public short _0_m_nType;
	public char _1_m_nIndex;
	public char _2_m_cOperator;
	public CodeInfo _5_m_nPrivateKey = new CodeInfo();
	public int _4_m_lKey;
	public short _7_m_nLength;
	public short _6_m_nAsk;
}
