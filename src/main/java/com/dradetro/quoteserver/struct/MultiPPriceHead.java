/*
 * Nested code field followed by three ints, written in that order.
 */
package com.dradetro.quoteserver.struct;

public class MultiPPriceHead extends Struct {
	public CodeInfo _0_code = new CodeInfo();
	public int _1_nCount;
	public int _2_nPeriod;
	public int _3_preclose;
	
}
