/*
 * Public-field holder of a DataHead followed by an int size.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class AnsSJDiskBourseInfo extends Struct implements Serializable {
    public DataHead _0_m_dhHead = new DataHead();
    public int _1_m_nSize;
}
