/*
 * Serializable record whose array always has room for thirty floats. _2_nCount is stored
 * separately from the array length, and getCode delegates to the embedded CodeInfo.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

/**
 * A stock's financial data record: its code, the report date and thirty values, read by
 * QuoteApi's financial data reply (slots 2 to 29 fill CWData).
 */
public class FxjCaiWu extends Struct implements Serializable {
    public CodeInfo _0_code = new CodeInfo();
    public int _1_nDate;
    public int _2_nCount;
    public float[] _3_fCwdata = new float[30];

    public String getCode() {
        return _0_code.getCode();
    }
}
