/*
 * Public-field holder of a DataHead and two shorts, 22 bytes by its offset comments.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class AnsInitialData extends Struct implements Serializable {
	public DataHead _0m_dhHead = new DataHead();	//0-18
	public short _1m_nSize;	//18-20
	public short _2m_nAlignment;	//20-22

}
