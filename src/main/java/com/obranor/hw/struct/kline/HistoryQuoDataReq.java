/*
 * Holds a CodeInfo code plus type and period chars, int start and end dates, an end CRC and a
 * count.
 */
package com.obranor.hw.struct.kline;

import com.obranor.hw.struct.CodeInfo;
import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class HistoryQuoDataReq extends Struct implements Serializable {
    public CodeInfo _0_code = new CodeInfo();
    public char _1_cType;
    public char _2_cPeriod;
    public int _3_dateStart;
    public int _4_dateEnd;
    public int _5_crcEnd;
    public int _6_nCount;
}
