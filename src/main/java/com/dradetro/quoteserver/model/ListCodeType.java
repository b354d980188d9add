/*
 * Names the short codes for stock list types. Most are a MarketType market value ORed with a kind
 * value, e.g. ListTypeShA 0x1101 equals MARKET_SH 0x1100 | KIND_STOCKA 0x0001, and
 * ListTypeSzOption 0x120D equals MARKET_SZ | KIND_QiQuan.
 */
package com.dradetro.quoteserver.model;

public class ListCodeType {
    public static final short ListTypeSHZhiShu = 0x1100;
    public static final short ListTypeSZZhiShu = 0x1200;
    public static final short ListTypeChuangYe = 0x120B;
    public static final short ListTypeShA = 0x1101;
    public static final short ListTypeShB = 0x1102;
    public static final short ListTypeShBond = 0x1103;
    public static final short ListTypeShFound = 0x1104;
    public static final short ListTypeKeChuang = 0x1105;
    public static final short ListTypeShRepo = 0x1106;
    public static final short ListTypeShETF = 0x1109;
    public static final short ListTypeShOption = 0x110D;
    public static final short ListTypeSzA = 0x1201;
    public static final short ListTypeSzB = 0x1202;
    public static final short ListTypeSzBond = 0x1203;
    public static final short ListTypeSzFound = 0x1204;
    public static final short ListTypeSzETF = 0x1209;
    public static final short ListTypeBZA = 0x1021;
    /**
     * ListTypeSzRepo and ListTypeMAS share the value 0x1206, so a code check cannot tell them
     * apart and a switch cannot use both as case labels.
     */
    public static final short ListTypeSzRepo = 0x1206;
    public static final short ListTypeMAS = 0x1206;
    public static final short ListTypeSzOption = 0x120D;

    public static final short[] ListTypeSHSZIndex = new short[]{
            ListTypeSHZhiShu,
            ListTypeSZZhiShu
    };

    /**
     * Holds the single code 0x110E, the same value as MarketType.SYSBK_BOURSE.
     */
    public static final short[] ListTypeHLIndex = new short[]{
            0x110E
    };

}
