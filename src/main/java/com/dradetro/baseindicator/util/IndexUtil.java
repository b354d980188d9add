/*
 * Reports true when the low four bits are 0 or 0xE (hex "e"), except for the exact value 0x4500.
 */
package com.dradetro.baseindicator.util;

public class IndexUtil {

    public static boolean isIndex(short exchangeAndCurrency) {
        if (exchangeAndCurrency == (short) 0x4500) {
            return false;
        }
        int exchange = exchangeAndCurrency & 0xf;
        return exchange == 0 || Integer.toHexString(exchange).equalsIgnoreCase("e") ;
    }
}
