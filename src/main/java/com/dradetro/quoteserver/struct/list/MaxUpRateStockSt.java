/*
 * Combines a SysBlockSt block record, a CodeInfo code, and two floats: a newest price and _3_fZF.
 */
package com.dradetro.quoteserver.struct.list;

import com.dradetro.quoteserver.struct.CodeInfo;
import com.dradetro.quoteserver.struct.Struct;

import java.io.Serializable;

public class MaxUpRateStockSt extends Struct implements Serializable {
    //用于一些需求，如大行情中最大涨幅证券
    public SysBlockSt _0_blk = new SysBlockSt();
    public CodeInfo _1_code = new CodeInfo();
    public float _2_fNewPrice;
    public float _3_fZF;
}
