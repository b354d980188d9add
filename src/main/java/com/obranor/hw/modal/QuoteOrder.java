/*
 * Four short constants with consecutive values 24405 through 24408.
 */
package com.obranor.hw.modal;

public class QuoteOrder {
    /**
     * 频繁 24406
     */
    public static final short MYGF        = 24406;

    public static final short MYIF        = 24405;

    public static final short MYFF        = 24407;

    public static final short MYMF        = 24408;
}
