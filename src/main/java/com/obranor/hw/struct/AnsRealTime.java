/*
 * Public-field holder of a DataHead followed by two shorts, size and alignment.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class AnsRealTime extends Struct implements Serializable {
    public DataHead _0_m_dhHead = new DataHead();
    public short _1_m_nSize;
    public short _2_m_nAlignment;
}
