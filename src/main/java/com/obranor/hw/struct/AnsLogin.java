/*
 * Public-field holder of a DataHead, two shorts, a String m_szRet and an int m_nSize.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class AnsLogin extends Struct implements Serializable {
    public DataHead head = new DataHead();
    public short m_nAlignment;
    public short m_nError;
    public String m_szRet;
    public int m_nSize;
}
