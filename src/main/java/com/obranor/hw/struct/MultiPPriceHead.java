/*
 * Header Struct pairing a CodeInfo with three ints: a count, a period and a previous close.
 */
package com.obranor.hw.struct;

/**
 * 多组价格
 */
public class MultiPPriceHead extends Struct {
    public CodeInfo _0_code = new CodeInfo();
    public int _1_nCount;
    public int _2_nPeriod;
    public int _3_preclose;
}
