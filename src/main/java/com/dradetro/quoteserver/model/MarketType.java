/*
 * Collects the short codes for markets, exchanges and instrument kinds, plus the list of markets
 * to initialise. The stock market codes are built from parts defined here: MARKET_SH 0x1100 is
 * STOCK_MARKET 0x1000 | SH_BOURSE 0x0100, MARKET_SZ is STOCK_MARKET | SZ_BOURSE, and MARKET_BJ is
 * STOCK_MARKET | BJ_BOURSE. ZJS_FUTURES 0x4500 is FUTURES_MARKET | ZJS_BOURSE.
 */
package com.dradetro.quoteserver.model;

import java.util.ArrayList;
import java.util.List;

public class MarketType {

    public static final short MARKET_SH = 0x1100;
    public static final short MARKET_SZ = 0x1200;
    public static final short MARKET_BJ = 0x1020; // 北京交易所

    /**
     * 标的物类型
     */
    public static final short KIND_INDEX = 0x0000;// 指数
    public static final short KIND_STOCKA = 0x0001;// A股,
    public static final short KIND_STOCKB = 0x0002;// B股
    public static final short KIND_BOND = 0x0003;// 债券
    public static final short KIND_FUND = 0x0004;// 基金
    public static final short KIND_THREEBOAD = 0x0005;// 三板
    public static final short KIND_SMALLSTOCK = 0x0006;// 中小板
    public static final short KIND_QiQuan = 0x000D;// 期权
    public static final short KIND_OtherIndex = 0x000E;// 其他指数

    public static final short SH_BOURSE = 0x0100;// 上证交易所,代码:256
    public static final short SZ_BOURSE = 0x0200; // 深证交易所,代码:512
    public static final short SYSBK_BOURSE = 0x110E;// 自定义板块交易所,代码:4366
    public static final short BJ_BOURSE = 0x0020;// 北京交易所,代码:32
    public static final short GUZHI_BOURSE = 0x0500;// 代码 0x500
    /**
     * Written in decimal; 1280 is 0x0500, the same value as GUZHI_BOURSE.
     */
    public static final short ZJS_BOURSE = 1280;// 代码： 1280

    public static final short STOCK_MARKET = 0x1000;// 股票市场
    public static final short FUTURES_MARKET = 0x4000;// 期货市场
    public static final short HK_MARKET = 0x2000;// 香港市场
    public static final short WP_MARKET = 0x5000;// 外盘市场
    public static final short WP_INDEXAMERA = 0x5130;// 美洲指数，代码20784
    public static final short WP_FX = 0x0F90;// 代码 3984
    public static final short WP_PRECIOUS = 0x0FA0;// 贵金属
    public static final short WP_INDEXASIA = 0x5120; // 亚洲指数代码 20768
    public static final short WP_INDEXEUR = 0x5110; // 欧洲指数 20752
    public static final short ZJS_FUTURES = 0x4500; // 代码 17664

    /**
     * 初始化市场类型集合
     *
     * @return 返回市场集合
     */
    public static List<Short> getInitMarkets() {
        // Builds a new ArrayList on each call, so a caller may change it without affecting other
        // callers. The elements are boxed Short, so contains((short) 0x1100) finds MARKET_SH,
        // while contains(0x1100) boxes an Integer and finds nothing.
        List<Short> markets = new ArrayList<>();
        markets.add(MARKET_SH);
        markets.add(MARKET_SZ);
        markets.add(MARKET_BJ);
        markets.add(ZJS_FUTURES);
        return markets;
    }

}
