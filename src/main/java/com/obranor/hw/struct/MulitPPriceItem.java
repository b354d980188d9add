/*
 * One entry of multi-price data: a Struct whose only field is an int price.
 */
package com.obranor.hw.struct;

public class MulitPPriceItem extends Struct {
   public int _0_m_lNewPrice;
}
