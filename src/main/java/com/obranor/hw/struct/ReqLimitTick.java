/*
 * Two short fields, a count and an offset, both zero until set.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class ReqLimitTick extends Struct implements Serializable{
	public short _2_m_nCount;//个数
	public short _3_m_nOffset;
}
