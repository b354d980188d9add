/*
 * Holds a code, a one-char level, and an int request count and index; CodeInfo and Struct come
 * from com.obranor.hw.struct.
 */
package com.dradetro.quoteserver.struct.kline;

import com.obranor.hw.struct.CodeInfo;
import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class HistoryQuoDataHead extends Struct implements Serializable {
    public CodeInfo _3_code = new CodeInfo();
    public char _0_clevel;
    public int _1_reqCount;
    public int _2_reqIndex;
}
