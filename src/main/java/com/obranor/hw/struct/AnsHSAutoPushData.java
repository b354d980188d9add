/*
 * Public-field holder of a DataHead and an int _2_m_nSize.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class AnsHSAutoPushData extends Struct implements Serializable {
	public DataHead	_1_m_dhHead = new DataHead();
	public int	_2_m_nSize;



}
