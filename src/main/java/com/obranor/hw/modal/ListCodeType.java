/*
 * Short list-type codes for Shanghai and Shenzhen boards, plus arrays that group index codes.
 * Following the existing comments, Shanghai codes start with 0X11 and Shenzhen codes with 0X12.
 */
package com.obranor.hw.modal;

public class ListCodeType {
    //上海板块
    public final static short ListTypeShA    = 0X1101;//上海A
    public final static short ListTypeShB    = 0X1102;//上海B
    public final static short ListTypeShBond = 0X1103;//上海债卷
    public final static short ListTypeShFound= 0X1104;//上海基金
    public final static short ListTypeKeChuang= 0X1105;//科创板
    public final static short ListTypeShRepo = 0X1106; //上海回购
    public final static short ListTypeShETF  = 0X1109;   // 上海ETF
    public final static short ListTypeShOption  = 0X110D;   // 上海期权

    //深证板块
    public final static short ListTypeSzA    = 0X1201;//深圳A
    public final static short ListTypeSzB    = 0X1202;//深圳B
    public final static short ListTypeSzBond = 0X1203;//深圳债卷
    public final static short ListTypeSzFound= 0X1204;//深圳基金
    public final static short ListTypeSzRepo = 0X1206;//深圳回购
    public final static short ListTypeChuangYe = 0X120B; //创业板
    public final static short ListTypeSzOption = 0X120D; //深圳期权
    public final static short ListTypeSzETF   = 0X1209; //深圳ETF


    public final static short ListTypeMAS = 0X1206; //中小板
    public final static short ListTypeBZA = 0X1021; //标准A板


    /**
     * The array names constants declared further down. Because they are compile-time constants
     * their values are inlined, so it holds 0X1100 and 0X1200 rather than zeros.
     */
    public final static short[] ListTypeSHSZIndex = new short[]{
            ListCodeType.ListTypeSHZhiShu,
            ListCodeType.ListTypeSZZhiShu,
    };
    /**
     * A single-element group holding a code that has no named constant.
     */
    public final static short[] ListTypeHLIndex = new short[]{
            0X110E,
    };

    public final static short ListTypeSHZhiShu =0X1100;//上证指数
    public final static short ListTypeSZZhiShu =0X1200;//深圳指数



}
