/*
 * Defines auto-push flags as single bits from 0x0001 to 0x0100, so several combine with |, e.g.
 * TIME | TICK = 0x0021, and each is tested with &; the values match MarketDataType's first nine
 * flags one for one.
 */
package com.dradetro.quoteserver.model;

public class AutoPushType {

    public static final short AUTOPUSH_TIME = 0x0001;
    public static final short AUTOPUSH_REAL = 0x0002;
    public static final short AUTOPUSH_OTHER = 0x0004;
    public static final short AUTOPUSH_ORDERQUEUE = 0x0008;
    public static final short AUTOPUSH_REALTIME = 0x0010;
    public static final short AUTOPUSH_TICK = 0x0020;
    public static final short AUTOPUSH_DEALORDER = 0x0040;
    public static final short AUTOPUSH_ENTRUSTORDER = 0x0080;
    public static final short AUTOPUSH_INDEXDATA = 0x0100;

}
