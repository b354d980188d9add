/*
 * Holds the 16-bit message type codes as signed shorts. In every CUSTOM pair here the non-_REQ
 * code is its _REQ code plus one, for example CUSTOM_LOGIN_REQ 0xA204 and CUSTOM_LOGIN 0xA205.
 * Values above 0x7FFF need the (short) cast and become negative, so any value compared with them
 * must also be a short.
 */
package com.dradetro.quoteserver.main;

public class PublicConst {

    /**
     * The heartbeat pair breaks the plus-one pattern: the non-_REQ code is 0x9004, which is -28668
     * as a short, and the _REQ code is 0.
     */
    public static final short CHANNEL_HEARTBEAT = (short) 0x9004;
    public static final short CHANNEL_HEARTBEAT_REQ = 0;

    /**
     * The cast turns 0xA203, which is 41475 as an int, into -24061, so comparing an int holding
     * 41475 with this constant gives false.
     */
    public static final short CUSTOM_QUOAUTOPUSH = (short) 0xA203; //A203
    public static final short CUSTOM_QUOAUTOPUSH_REQ = (short) 0xA202; //A202
    public static final short CUSTOM_SIGNFILEDATA = (short) 0xA235; //A235
    public static final short CUSTOM_SIGNFILEDATA_REQ = (short) 0xA234; //A234
    public static final short CUSTOM_QUOLSTCOLUMEFLAG = (short) 0xA22F; //A22F
    public static final short CUSTOM_QUOLSTCOLUMEFLAG_REQ = (short) 0xA22E; //A22E
    public static final short CUSTOM_QUOCANCELAUTOPUSH_REQ = (short) 0xA227; //A227
    public static final short CUSTOM_WARNING = (short) 0xA502; //A502
    public static final short CUSTOM_WARNING_REQ = (short) 0xA501; //A501
    public static final short CUSTOM_MARKETINIT = (short) 0xA20A; //A20A
    public static final short CUSTOM_STOCKALIGN = (short) 0xA274; //A274
    public static final short CUSTOM_MAXUPRATESTOCK = (short) 0xA272; //A272
    public static final short CUSTOM_STOCKCQDATA = (short) 0xA26E; //A26E
    public static final short CUSTOM_MARKETDATA_MULITP_PRICE = (short) 0xA27C; //A27C
    public static final short CUSTOM_DTCWDATA = (short) 0xA276; //A276
    public static final short CUSTOM_DBTJSEL = (short) 0xA296; //A296

    public static final short CUSTOM_LOGIN = (short) 0xA205; //A205
    /**
     * Has no _REQ partner in this class, unlike CUSTOM_LOGIN just above.
     */
    public static final short CUSTOM_FEEDBACK = (short) 0xA206; //A206

    public static final short CUSTOM_MARKETDATA_TREND = (short) 0xA20C; //A20C
    public static final short CUSTOM_MARKETDATA_TREND_REQ = (short) 0xA20B; //A20B
    public static final short CUSTOM_MARKETDATA_TABLE = (short) 0xA21E; //A21E
    public static final short CUSTOM_MARKETDATA_TABLE_REQ = (short) 0xA21D; //A21D
    /**
     * Its partner one code higher, 0xA20E, is named CCUSTOM_MARKETDATA_TICK further down.
     */
    public static final short CUSTOM_MARKETDATA_TICK_REQ = (short) 0xA20D; //A20D
    public static final short CUSTOM_MARKETDATA_REALTIME = (short) 0xA21A; //A21A
    public static final short CUSTOM_MARKETDATA_REALTIME_REQ = (short) 0xA219; //A219
    public static final short CUSTOM_MARKETDATA_LEAD = (short) 0xA212; //A212
    public static final short CUSTOM_MARKETDATA_LEAD_REQ = (short) 0xA211; //A211
    public static final short CUSTOM_MARKETDATA_TODAYMIN = (short) 0xA222; //A222
    public static final short CUSTOM_MARKETDATA_TODAYMIN_REQ = (short) 0xA221; //A221
    public static final short CUSTOM_QUOHISDATA = (short) 0xA251; //A251
    /**
     * Pairs with CUSTOM_QUOHISDATAPPINDEX_REQ 0xA269 below, not with CUSTOM_QUOHISDATA_REQ 0xA250.
     */
    public static final short CUSTOM_QUOHISDATAPPINDEX = (short) 0xA26A; //A26A
    public static final short CUSTOM_QUOHISDATA_REQ = (short) 0xA250; //A250
    public static final short CUSTOM_QUOHISDATAPPINDEX_REQ = (short) 0xA269; //A269
    public static final short CUSTOM_DBTJSEL_REQ = (short) 0xA295; //A295
    public static final short CUSTOM_DTCWDATA_REQ = (short) 0xA275; //A275
    public static final short CUSTOM_STOCKCQDATA_REQ = (short) 0xA26D; //A26D
    public static final short CUSTOM_MARKETDATA_MULITP_PRICE_REQ = (short) 0xA27B; //A27B
    public static final short CUSTOM_MAXUPRATESTOCK_REQ = (short) 0xA271; //A271
    public static final short CUSTOM_STOCKALIGN_REQ = (short) 0xA273; //A273
    public static final short CCUSTOM_MARKETDATA_TICK = (short) 0xA20E; //A20E
    public static final short CUSTOM_MARKETINIT_REQ = (short) 0xA209; //A209

    public static final short CUSTOM_LOGIN_REQ = (short) 0xA204; //A204
    
}
