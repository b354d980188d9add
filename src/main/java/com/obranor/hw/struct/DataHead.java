package com.obranor.hw.struct;

import java.io.Serializable;

/**
 * 数据类型头结构
 *
 */

public class DataHead extends Struct implements Serializable {
    /**
     * Packed 18-byte header: each char is one byte, and the int sits at offset 5 with no padding.
     */
    public short _0_m_nType;//偏移为0 长度为2
    public char _1_m_nIndex;// 偏移为2 长度为1
    public char _2_m_nVersion;// 偏移为3 长度为1
    public char _3_m_nPkgType;// 偏移为4 长度为1
    public int _4_m_lKey;// 偏移为5 长度为4
    public short _5_m_nMainDefType;// 偏移为9 长度为2
    public short _6_m_nSubDefType;// 偏移为11 长度为2
    public int _7_m_dToken;// 偏移为13 长度为4
    public char _8_m_dCheck;// 偏移为17 长度为1

}
