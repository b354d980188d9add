/*
 * Public-field holder of a DataHead, a TextMarkData and an int size.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class AnsTextData extends Struct implements Serializable {
    public DataHead _0_m_dhHead = new DataHead();
    public TextMarkData _1_m_sMarkData = new TextMarkData();
    public int _2_m_nSize;
}
