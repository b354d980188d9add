/*
 * Public-field holder of a DataHead, an int block flag and two shorts.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class AnsReportData extends Struct implements Serializable {
    public DataHead _0_m_dhHead = new DataHead();
    public int _1_m_BlockFlag;
    public short _2_m_nSize;
    public short _3_m_nAlignment;
}
