/*
 * Public-field holder of a DataHead, history-length and alignment shorts, then StockOtherData and
 * HSQHRealTime members.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

/**
 * 分时数据应答
 */
public class AnsTrendData extends Struct implements Serializable {

    public DataHead _0_m_dhHead = new DataHead();
    public short _1_m_nHisLen;
    public short _2_m_nAlignment; // 对齐字节
    public StockOtherData _3_m_othData = new StockOtherData();
    public HSQHRealTime _4_m_nowData = new HSQHRealTime();

    @Override
    public String toString() {
        // Prints _2_m_nAlignment before _1_m_nHisLen, the reverse of their declaration order.
        return "AnsTrendData [_0_m_dhHead=" + _0_m_dhHead + ", _2_m_nAlignment=" + _2_m_nAlignment + ", _1_m_nHisLen=" + _1_m_nHisLen
                + ", _3_m_othData=" + _3_m_othData + ", _4_m_nowData=" + _4_m_nowData + "]";
    }

}
