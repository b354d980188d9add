/*
 * Classifies 16-bit market codes and stock code strings for quote display: which markets are
 * indexes, their lot size, their decimal places and their trading sessions. Most tests split the
 * code into bit fields with the Make* masks and compare the fields, or compare the whole code with
 * fixed values. It also builds Stock objects for four fixed index codes, and these are the codes
 * that isIndex recognises.
 */
package com.dradetro.quoteserver.util;

import com.dradetro.baseindicator.common.model.Stock;

public class IndexUtil {

    /**
     * 中金所市场返回 false，其余子市场标识为 0 的市场返回 true
     */
    public static boolean makeMarketIndex(short market) {
        // Must come before the sub-market test, because 0x4500 also has a zero low nibble and
        // would otherwise return true.
        if (market == 0x4500) // 为中金所市场时候返回为假
        {
            return false;
        } else if (MakeSubMarket(market) == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean MakeIndexMarket(short market) {
        // 0x110C is accepted outright, even though its sub-market nibble C would fail the test
        // below.
        if (market == 0x110C) {
            return true;
        }

        // Example: 0x1200 has top nibble 0x1000 and sub-market 0, and its main market is not
        // excluded, so it counts as an index; 0x5F90 passes the first two tests but its main
        // market excludes it.
        if ((MakeMarket(market) == 0x1000 || MakeMarket(market) == 0x5000)
        ) {
            if ((MakeSubMarket(market) == 0 || MakeSubMarket(market) == 0x000e)
                    && MakeMainMarket(market) != 0x5F90
                    && MakeMainMarket(market) != 0x5FA0)
                return true;
        }
        return false;
    }

    public static boolean isIndex(String code) {
        // Exact, case-sensitive matches on the four codes built by the getters below; a null code
        // throws NullPointerException.
        return code.equals("1A0001") || code.equals("399006") || code.equals("2A01") || code.equals("1B0688");
    }


    /**
     * Function  : isMarketIndex
     * Describe  : 判断是否沪/深指数
     */
    public static boolean isMarketIndex(String code) {
        if (code.equals("1A0001") || code.equals("2A01"))
            return true;
        return false;
    }

    public static boolean isGlobalIndex(short market) {
        // Comparing main markets ignores the sub-market nibble, so 0x5131 matches just as 0x5130
        // does.
        return MakeMainMarket(market) == 0x5130
                || MakeMainMarket(market) == 0x5110
                || MakeMainMarket(market) == 0x5120;
    }

    public static Stock getSHIndex() {
        Stock stock = new Stock();
        stock.setName("上证指数");
        stock.setCode("1A0001");
        stock.setInnerCode("1A0001");
        // The type holds the whole market code that the Make* helpers take apart; 0x1100 has
        // sub-market 0, so MakeIndexMarket accepts it and getStockHand returns 1.
        stock.setType((short) 0x1100);
        return stock;
    }

    public static Stock getSZIndex() {
        Stock stock = new Stock();
        stock.setName("深圳成指");
        stock.setCode("2A01");
        stock.setType((short) 0x1200);
        stock.setInnerCode("2A01");
        return stock;
    }

    public static Stock getCybIndex() {
        Stock stock = new Stock();
        stock.setName("创业板指");
        stock.setCode("399006");
        stock.setInnerCode("399006");
        stock.setType((short) 0x1200);
        return stock;
    }

    public static Stock getKc50Index() {
        Stock stock = new Stock();
        stock.setName("科创50");
        stock.setCode("1B0688");
        stock.setInnerCode("1B0688");
        stock.setType((short) 0x1100);
        return stock;
    }

    /**
     * 获取当地市场手数
     *
     * @param market
     * @return
     */
    public static int getStockHand(short market) {
        // The tests run in order and the first match wins; an unmatched code such as 0x1101 falls
        // through to 100.
        if (IndexUtil.MakeMarket(market) == 0x5000)
            return 1;
        else if (IndexUtil.MakeIndexMarket(market))
            return 1;
        else if (market == 0x1103)
            return 1;
        else if (market == 0x1105)
            return 100;
        else if (market == 0x1203)
            return 10;
        else if (market == 0x1106
                || market == 0x1208
                || market == 0x110D
                || market == 0x120D
        )
            return 1;
        else if (IndexUtil.MakeMarket(market) == 0x2000)
            return 1;
        else if (IndexUtil.MakeMainMarket(market) == 0x4500)
            return 1;
        return 100;
    }

    //判断是否A股
    public static boolean isAGu(short market) {
        return market == 0x1101 || market == 0x1201 || market == 0x1021;
    }


    public static boolean isHangSengIndex(short market) {
        return market == 0x5F65;
    }

    public static boolean isZJSorGJ(short market) {
        return market == 0x4500
                || market == 0x4501
                || market == 0x4502
                || market == 0x4503
                || market == 0x4504;

    }

    /**
     * 主市场标识：去掉低 4 位的子市场标识
     */
    public static int MakeMainMarket(short market) {
        // The short is widened with sign extension, but the 16-bit mask clears the extra bits, so
        // (short) 0x9010 still yields 0x9010.
        return market & 0xfff0;
    }

    /**
     * 市场标识：市场值的高 4 位
     */
    public static int MakeMarket(short market) {
        return market & 0xf000;
    }

    /**
     * 统计标识：市场值的第 8 到 11 位
     */
    public static int MakeMidMarket(short market) {
        // The bits stay in place, so 0x1203 gives 0x200, not 2.
        return market & 0xf00;
    }

    /**
     * 子市场标识：市场值的低 4 位
     */
    public static int MakeSubMarket(short market) {
        return market & 0x000f;
    }

    /**
     * 是否是盘后市场
     */
    public static boolean getAfterTrading(short market) {
        // This set differs from hasAfterTrading below; only 0x1105 is in both.
        return market == 0x1105
                || market == 0x120B;
    }

    public static boolean hasAfterTrading(short market) {
        return market == 0x1105 || market == 0x1106 || market == 0x1208;
    }

    //是否有早盘集合竞价
    public static boolean hasCallAuction(short market) {
        return market == 0x1101
                || market == 0x1102
                || market == 0x1105
                || market == 0x110D
                || market == 0x1201
                || market == 0x1202
                || market == 0x1206
                || market == 0x120B
                || market == 0x120D;
    }

    public static int getDecimalsNum(short market) {
        // Checked in order, with 2 as the default; 0x1102 and 0x1202 reach 3 only in the last
        // branch, and 0x4505 gives 1.
        if (market == 0x1104 || market == 0x1204
                || market == 0x1109 || market == 0x1209
                || market == 0x4503
        )

            return 3;

        else if (market == 0x110D || market == 0x120D) {
            return 4;
        } else if (market == 0x4500 || market == 0x4501 || market == 0x4502
                || market == 0x4504 || market == 0x4505 || market == 0x450D) {
            return 1;
        } else if (market == 0x1202 || market == 0x1102)

            return 3;

        return 2;
    }
}
