/*
 * Maps market type codes to the server names, request parameters, flag drawables and label strings
 * the app uses for each market. Base codes sit below 0x1000, and each working code is WP_MARKET
 * plus a base code or a literal offset, so one short value keys every lookup. The static methods
 * are independent switches over those WP_ codes, each with its own fallback for codes it does not
 * list. None consults another, so adding a market means adding a case to every method that should
 * know it. getGlobalSortName instead takes a small int group index.
 */
package com.obranor.hw.modal;

import com.obranor.hw.R;

/**
 * 市场类型定义。
 */
public class MarketType {
    /** 市场基础定义 */
    public static final short                STOCK_MARKET = 0x1000;                                           // 股票市场基础定义
    /**
     * Base exchange codes; every value here is at most 0x0FFF, which leaves room to add the 0x5000
     * offset below without leaving the signed short range, whose maximum is 0x7FFF.
     */
    public static final short                SH_BOURSE    = 0x0100;                                           // 上海证券交易所
    public static final short                SZ_BOURSE    = 0x0200;                                           // 深圳证券交易所
    public static final short                HOSE_TYPE    = 0x0240;                                           // 胡志明交易所
    public static final short                MLX_TYPE     = 0x0F50;                                           // 大马指数
    public static final short                TG_TYPE      = 0x0F70;                                           // 泰股指数
    public static final short                YN_TYPE      = 0x0F80;                                           // 印尼指数
    public static final short                FX_TYPE      = 0x0F90;                                           // 外汇
    public static final short                HK_TYPE      = 0x0F60;                                           // 港股
    public static final short                KSE_TYPE     = 0x0220;                                           // 韩国交易所
    public static final short                KOSDAQ_TYPE  = 0x0230;                                           // 韩国KOSDAQ交易所
    public static final short                TSE_TYPE     = 0x0210;                                           // 台湾股票交易所
    public static final short                LYSEE_TYPE   = 0x0F40;                                           // 美股指数
    public static final short                XJP_TYPE     = 0x0F30;                                           // 新加坡
    public static final short                PRECIOUS_TYPE= 0x0FA0;                                           // 贵金属
    public static final short                AMEX_TYPE    = 0x0FB0;                                           // AMEX兑AMEX
    public static final short                TSX_TYPE     = 0x0FC0;                                           // TSX兑TSX
    public static final short                TSXV_TYPE    = 0x0FD0;                                           // TSXV兑TSXV
    public static final short                NZDK_TYPE    = 0x0E40;                                           // 美股NZDK
    public static final short                HN_TYPE      = 0x0250;                                           // 越南
                                                                                                           
    /** 各市场工作文件目录名称 */
    public static final short                WP_MARKET    = 0x5000;                                           // 自定义
    /**
     * Each WP_ value is a compile-time sum, for example 0x5000 + 0x0240 = 0x5240; the largest,
     * WP_MLX_FUTURES, is 0x5FE0. A sum above 0x7FFF would not fit a short, and the constant
     * assignment would not compile. Because these are constant expressions they can be switch case
     * labels, and two equal WP_ values listed in one switch would fail to compile as duplicate
     * labels.
     */
    public static final short                WP_HOSE      = WP_MARKET + HOSE_TYPE;                            // HOSE证券交易所
    public static final short                WP_MLX       = WP_MARKET + MLX_TYPE;                             // 大马指数
    /**
     * Uses the literal offset 0x0FE0, with no matching base constant, giving 0x5000 + 0x0FE0 =
     * 0x5FE0; it must stay distinct from WP_MLX (0x5F50), which sits beside it in every switch.
     */
    public static final short                WP_MLX_FUTURES = WP_MARKET + 0x0FE0;                             // 大马期货指数
    public static final short                WP_TG        = WP_MARKET + TG_TYPE;                              // 泰股指数
    public static final short                WP_YN        = WP_MARKET + YN_TYPE;                              // 印尼指数
    public static final short                WP_FX        = WP_MARKET + FX_TYPE;                              // 外汇
    public static final short                WP_HK        = WP_MARKET + HK_TYPE;                              // 港股
    public static final short                WP_KSE       = WP_MARKET + KSE_TYPE;                             // 韩国交易所
    public static final short                WP_TSE       = WP_MARKET + TSE_TYPE;                             // 台湾股票交易所
    public static final short                WP_KOSDAQ    = WP_MARKET + KOSDAQ_TYPE;                          // 韩国KOSDAQ证券交易所
    public static final short                WP_LYSEE     = WP_MARKET + LYSEE_TYPE;                           // 美股指数
    public static final short                WP_XJP       = WP_MARKET + XJP_TYPE;                             // 新加坡
    public static final short                WP_NZDK      = WP_MARKET + NZDK_TYPE;                            // 美股NZDK
    /**
     * The three global-index regions use literal offsets 0x0110, 0x0120 and 0x0130, giving 0x5110,
     * 0x5120 and 0x5130 in the order Europe, Asia, Americas; getGlobalSortName numbers the regions
     * in a different order.
     */
    public static final short                WP_INDEXEUR  = WP_MARKET + 0x0110;                               // 全球指数：欧洲
    public static final short                WP_INDEXASIA = WP_MARKET + 0x0120;                               // 全球指数：亚洲
    public static final short                WP_INDEXAMERA= WP_MARKET + 0x0130;                               // 全球指数：美洲
    public static final short                WP_PRECIOUS  = WP_MARKET + PRECIOUS_TYPE;                        // 贵金属
    public static final short                WP_AMEX      = WP_MARKET + AMEX_TYPE;                            // AMEX兑AMEX
    public static final short                WP_TSX       = WP_MARKET + TSX_TYPE;                             // TSX兑TSX
    public static final short                WP_TSXV      = WP_MARKET + TSXV_TYPE;                            // TSXV兑TSXV
    public static final short                WP_HN        = WP_MARKET + HN_TYPE;                              // 越南HN股指数
                                                                                                           
    /** 各市场服务器类型 */
    public static final String            SERVER_NAME_CHINA    = "china";
    /**
     * These strings are what getMarketName returns; one name can serve several codes, for example
     * all three WP_INDEX codes resolve to SERVER_NAME_GLOBAL.
     */
    public static final String            SERVER_NAME_HOSE     = "HOSE";                                      // HOSE交易所
    public static final String            SERVER_NAME_MALAYSIA = "malaysia";                                   // 大马指数
    public static final String            SERVER_NAME_MALAYSIA_FUTURES = "malaysia_future";                    // 大马期货指数
    public static final String            SERVER_NAME_FOREX    = "forex";                                     // 外汇
    public static final String            SERVER_NAME_HONGKONG = "hongkong";                                  // 港股
    public static final String            SERVER_NAME_SINGAPORE  = "singapore";                                // 新加坡市场
    public static final String            SERVER_NAME_THAILAND = "thailand";                                   // 泰股指数
    public static final String            SERVER_NAME_INDONESIA= "indonesia";                                  // 印尼指数
    public static final String            SERVER_NAME_GLOBAL   = "globalIndex";                                // 全球指数
    public static final String            SERVER_NAME_AMERICA   = "america";                                   // 美股指数
    public static final String            SERVER_NAME_LYSEE     = "LYSEE";                                     // 美股指数
    public static final String            SERVER_NAME_NZDK     = "NZDK";                                      // 美股NZDK
    /**
     * The regional index names are never returned by getMarketName; getGlobalSortName hands them
     * out by group index instead.
     */
    public static final String            SERVER_NAME_INDEXEUR = "index_EUROP";                                // 欧洲
    public static final String            SERVER_NAME_INDEXASIA = "index_ASIA";                                // 亚洲
    public static final String            SERVER_NAME_INDEXASIAZH = "index_ASIA_ZH";                          // 中文港，中国，台湾
    public static final String            SERVER_NAME_INDEXAMERA= "index_AMERA";                               // 美洲
    public static final String            SERVER_NAME_PRECIOUSMETAL = "preciousmetal";                         // 贵金属
    public static final String            SERVER_NAME_AMEX      = "AMEX";                                      // AMEX兑AMEX
    public static final String            SERVER_NAME_TSX       = "TSX";                                       // TSX兑TSX
    public static final String            SERVER_NAME_TSXV      = "TSXV";                                      // TSXV兑TSXV
    public static final String            SERVER_NAME_CANADA       = "canada";                                 // 加拿大
    public static final String            SERVER_NAME_VIETNAM   = "vietnam";                                   // 越南市场
    public static final String            SERVER_NAME_HN        = "HN";                                        // HN证券交易所

    /** 市场定义Param参数 */
    public static final String            PARAM_GLOBAL        = "gb";                                          // 全球
    /**
     * Short codes returned by getMarketNameParam; one code can cover several markets, such as
     * PARAM_AMERICA for WP_LYSEE, WP_NZDK and WP_AMEX.
     */
    public static final String            PARAM_SINGAPORE     = "sg";                                          // 新加坡
    public static final String            PARAM_HONGKONG      = "hk";                                          // 香港
    public static final String            PARAM_AMERICA       = "usa";                                         // 美国
    public static final String            PARAM_MALAYSIA      = "my";                                          // 马来西亚
    public static final String            PARAM_MALAYSIA_FUTURES = "myqh";                                     // 马来西亚指数期货
    public static final String            PARAM_INDONESIA     = "in";                                          // 印尼
    public static final String            PARAM_THAILAND      = "th";                                          // 泰国
    public static final String            PARAM_FOREX         = "wh";                                          // 外汇
    public static final String            PARAM_PRECIOUSMETAL = "gjs";                                         // 贵金属
    public static final String            PARAM_VIETNAM       = "vi";                                          // 越南
    public static final String            PARAM_CANADA        = "can";                                         // 加拿大
                                                                                                               
    /**
     * 根据市场类型获取所在市场的名称
     * 
     * @param marketType
     *            市场类型
     * @return 市场名称
     */
    public static String getMarketName(short marketType) {
        // Fallback for any code without a case, such as WP_KSE, WP_TSE or WP_KOSDAQ, so the method
        // returns a non-null name for every input.
        String name = "default";
        // Each case block assigns name and breaks; a block that lost its break would fall through
        // and have its name overwritten by the next case.
        switch (marketType) {
        case WP_HOSE: {
            name = SERVER_NAME_HOSE;
            break;
        }
        case WP_HN: {
            name = SERVER_NAME_HN;
            break;
        }
        case WP_MLX: {
            name = SERVER_NAME_MALAYSIA;
            break;
        }
        case WP_MLX_FUTURES: {
            name = SERVER_NAME_MALAYSIA_FUTURES;
            break;
        }
        case WP_TG: {
            name = SERVER_NAME_THAILAND;
            break;
        }
        case WP_YN: {
            name = SERVER_NAME_INDONESIA;
            break;
        }
        case WP_FX: {
            name = SERVER_NAME_FOREX;
            break;
        }
        case WP_HK: {
            name = SERVER_NAME_HONGKONG;
            break;
        }
        // Europe, Asia and Americas all resolve to the single global server name, so 0x5120 and
        // 0x5130 give the same result as 0x5110 and the region cannot be recovered from the
        // returned value.
        case WP_INDEXEUR: {
            name = SERVER_NAME_GLOBAL;
            break;
        }
        case WP_INDEXASIA: {
            name = SERVER_NAME_GLOBAL;
            break;
        }
        case WP_INDEXAMERA: {
            name = SERVER_NAME_GLOBAL;
            break;
        }
        case WP_LYSEE: {
            name = SERVER_NAME_LYSEE;
            break;
        }
        case WP_NZDK: {
            name = SERVER_NAME_NZDK;
            break;
        }
        case WP_TSX: {
            name = SERVER_NAME_TSX;
            break;
        }
        case WP_TSXV: {
            name = SERVER_NAME_TSXV;
            break;
        }
        case WP_PRECIOUS: {
            name = SERVER_NAME_PRECIOUSMETAL;
            break;
        }
        case WP_AMEX: {
            name = SERVER_NAME_AMEX;
            break;
        }
        case WP_XJP: {
            name = SERVER_NAME_SINGAPORE;
            break;
        }
        }// end switch
        return name;
    }
    /**
     * 获取市场的参数名称
     * @param marketType 市场类型
     * @return 市场参数名称
     */
    public static String getMarketNameParam(short marketType) {
        // Codes with no case keep this initial value, unlike getMarketName, which returns
        // "default" for them.
        String name = "";
        switch (marketType) {
        // Stacked labels share one assignment: both Vietnamese codes, WP_HOSE (0x5240) and WP_HN
        // (0x5250), return PARAM_VIETNAM.
        case WP_HOSE:
        case WP_HN:
            name = PARAM_VIETNAM;
            break;
        case WP_MLX:
            name = PARAM_MALAYSIA;
            break;
        case WP_MLX_FUTURES:
            name = PARAM_MALAYSIA_FUTURES;
            break;
        case WP_TG:
            name = PARAM_THAILAND;
            break;
        case WP_YN:
            name = PARAM_INDONESIA;
            break;
        case WP_FX:
            name = PARAM_FOREX;
            break;
        // The three index regions, and below them TSX and TSXV, each collapse to a single
        // parameter, so the returned value cannot tell those markets apart.
        case WP_INDEXEUR:
            name = PARAM_GLOBAL;
            break;
        case WP_INDEXASIA:
            name = PARAM_GLOBAL;
            break;
        case WP_INDEXAMERA:
            name = PARAM_GLOBAL;
            break;
        case WP_HK:
            name = PARAM_HONGKONG;
            break;
        // WP_NZDK falls through to the WP_LYSEE assignment; WP_AMEX, listed separately further
        // down, yields the same PARAM_AMERICA.
        case WP_NZDK:
        case WP_LYSEE:
            name = PARAM_AMERICA;
            break;
        case WP_PRECIOUS:
            name = PARAM_PRECIOUSMETAL;
            break;
        case WP_AMEX:
            name = PARAM_AMERICA;
            break;
        case WP_TSX:
            name = PARAM_CANADA;
            break;
        case WP_TSXV:
            name = PARAM_CANADA;
            break;
        case WP_XJP:
            name = PARAM_SINGAPORE;
            break;
        }// end switch
        return name;
    }

    /*获取市场国旗*/
    public static int getMarketFlag(short marketType){

        // Holds a drawable resource id; the initial 0 is always replaced, because the switch has a
        // default branch.
        int img = 0;

        // Each case picks one market's flag, and several markets share one: WP_TSX and WP_TSXV
        // both get the Canada flag, WP_LYSEE, WP_AMEX and WP_NZDK the America flag, and WP_HOSE
        // and WP_HN the Vietnam flag.
        switch (marketType) {
            case MarketType.WP_XJP:
                img = R.drawable.ic_flag_singapore;
                break;
            case MarketType.WP_LYSEE:
                img = R.drawable.ic_flag_america;
                break;
            case MarketType.WP_HK:
                img = R.drawable.ic_flag_hongkong;
                break;
            case MarketType.WP_TG:
                img = R.drawable.ic_flag_thailand;
                break;
            case MarketType.WP_YN:
                img = R.drawable.ic_flag_indonesia;
                break;
            case MarketType.WP_FX:
                img = R.drawable.ic_flag_forex;
                break;
            case MarketType.WP_MLX:
                img = R.drawable.ic_flag_malaysia;
                break;
            case MarketType.WP_MLX_FUTURES:
                img = R.drawable.ic_flag_malaysia;
                break;
            case MarketType.WP_TSX:
                img = R.drawable.ic_flag_canada;
                break;
            case MarketType.WP_PRECIOUS:
                img = R.drawable.ic_flag_preciousmetal;
                break;
            case MarketType.WP_AMEX:
                img = R.drawable.ic_flag_america;
                break;
            case MarketType.WP_TSXV:
                img = R.drawable.ic_flag_canada;
                break;
            case MarketType.WP_NZDK:
                img = R.drawable.ic_flag_america;
                break;
            case MarketType.WP_HOSE:
                img = R.drawable.ic_flag_vietnam;
                break;
            case MarketType.WP_HN:
                img = R.drawable.ic_flag_vietnam;
                break;
            // Any unlisted code, including the three WP_INDEX regions and WP_KSE, falls back to
            // the Singapore flag, so the result is never 0.
            default:
                img = R.drawable.ic_flag_singapore;
                break;
        }

        return img;
    }

    /*获取市场国旗（未授权）*/
    public static int getMarketFlagNoAuth(short marketType){

        // Same shape as getMarketFlag but selects the _unauth drawable variants; both switches
        // list the same fifteen codes, and editing one without the other would leave a market with
        // mismatched authorised and unauthorised flags.
        int img = 0;

        switch (marketType) {
            case MarketType.WP_XJP:
                img = R.drawable.ic_flag_singapore_unauth;
                break;
            case MarketType.WP_LYSEE:
                img = R.drawable.ic_flag_america_unauth;
                break;
            case MarketType.WP_HK:
                img = R.drawable.ic_flag_hongkong_unauth;
                break;
            case MarketType.WP_TG:
                img = R.drawable.ic_flag_thailand_unauth;
                break;
            case MarketType.WP_YN:
                img = R.drawable.ic_flag_indonesia_unauth;
                break;
            case MarketType.WP_FX:
                img = R.drawable.ic_flag_forex_unauth;
                break;
            case MarketType.WP_MLX:
                img = R.drawable.ic_flag_malaysia_unauth;
                break;
            case MarketType.WP_MLX_FUTURES:
                img = R.drawable.ic_flag_malaysia_unauth;
                break;
            case MarketType.WP_TSX:
                img = R.drawable.ic_flag_canada_unauth;
                break;
            case MarketType.WP_PRECIOUS:
                img = R.drawable.ic_flag_preciousmetal_unauth;
                break;
            case MarketType.WP_AMEX:
                img = R.drawable.ic_flag_america_unauth;
                break;
            case MarketType.WP_TSXV:
                img = R.drawable.ic_flag_canada_unauth;
                break;
            case MarketType.WP_NZDK:
                img = R.drawable.ic_flag_america_unauth;
                break;
            case MarketType.WP_HOSE:
                img = R.drawable.ic_flag_vietnam_unauth;
                break;
            case MarketType.WP_HN:
                img = R.drawable.ic_flag_vietnam_unauth;
                break;
            // Unlisted codes fall back to the unauthorised Singapore flag, mirroring
            // getMarketFlag's default.
            default:
                img = R.drawable.ic_flag_singapore_unauth;
                break;
        }

        return img;
    }

    /*获取市场名称的字符串资源*/
    public static int getName(short marketType){

        // Holds a string resource id despite its name; the default branch always replaces the
        // initial 0.
        int img = 0;

        // Covers the same fifteen codes as the two flag methods, but each gets its own label:
        // WP_MLX and WP_MLX_FUTURES share a flag yet get distinct strings, as do TSX and TSXV, and
        // the three America-flag markets.
        switch (marketType) {
            case MarketType.WP_XJP:
                img = R.string.market_singapore;
                break;
            case MarketType.WP_LYSEE:
                img = R.string.market_lysee;
                break;
            case MarketType.WP_HK:
                img = R.string.market_hongkong;
                break;
            case MarketType.WP_TG:
                img = R.string.market_thailand;
                break;
            case MarketType.WP_YN:
                img = R.string.market_indonesia;
                break;
            case MarketType.WP_FX:
                img = R.string.market_forex;
                break;
            case MarketType.WP_MLX:
                img = R.string.market_malaysia;
                break;
            case MarketType.WP_MLX_FUTURES:
                img = R.string.market_malaysia_future;
                break;
            case MarketType.WP_TSX:
                img = R.string.market_tsx;
                break;
            case MarketType.WP_PRECIOUS:
                img = R.string.market_preciousmetal;
                break;
            case MarketType.WP_AMEX:
                img = R.string.market_amex;
                break;
            case MarketType.WP_TSXV:
                img = R.string.market_tsxv;
                break;
            case MarketType.WP_NZDK:
                img = R.string.market_nzdk;
                break;
            case MarketType.WP_HOSE:
                img = R.string.market_hose;
                break;
            case MarketType.WP_HN:
                img = R.string.market_hn;
                break;
            // Unlisted codes get the Singapore label, matching the Singapore default of both flag
            // methods.
            default:
                img = R.string.market_singapore;
                break;
        }

        return img;
    }

    /**
     * The block name of a world-index group (GlobalIndexType's id), as sorted sample lists ask for it.
     */
    public static String getGlobalSortName(int type) {
        // Maps 0 to Europe, 1 to Americas and 2 to Asia; this order differs from the WP_INDEX
        // offsets (Europe 0x0110, Asia 0x0120, Americas 0x0130), so one numbering cannot be turned
        // into the other by subtracting a base.
        switch (type) {
            case 0: return SERVER_NAME_INDEXEUR;
            case 1: return SERVER_NAME_INDEXAMERA;
            case 2: return SERVER_NAME_INDEXASIA;
            // Every other int, including negatives and anything above 2, selects
            // SERVER_NAME_INDEXASIAZH, so an out-of-range index returns a name instead of
            // throwing.
            default: return SERVER_NAME_INDEXASIAZH;
        }
    }
}
