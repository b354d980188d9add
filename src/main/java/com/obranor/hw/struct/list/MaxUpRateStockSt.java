/*
 * Serializable Struct combining a block record, a security code and two floats, a new price and
 * _3_fZF.
 */
package com.obranor.hw.struct.list;

import com.obranor.hw.struct.CodeInfo;
import com.obranor.hw.struct.Struct;

import java.io.Serializable;

public class MaxUpRateStockSt extends Struct implements Serializable {
    public SysBlockSt _0_blk = new SysBlockSt();
    public CodeInfo _1_code = new CodeInfo();
    public float _2_fNewPrice;
    public float _3_fZF;
}
