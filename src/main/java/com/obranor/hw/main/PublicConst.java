/*
 * Holds the numeric codes the quote client works with, as static short constants plus one int: RT_
 * packet types, CUSTOM_ request and reply codes, market and bourse codes, stock-kind codes and
 * K-line period codes. The class has no state or methods. Many names share one value, so a code
 * read back cannot tell those names apart. Hex values above 0x7FFF are cast to short and become
 * negative, but their low 16 bits are unchanged.
 */
package com.obranor.hw.main;

/**
 * 系统常量
 *
 */
public class PublicConst {

    // 登陆
    public static final short RT_JAVA_MARK = 0x0010; //设置.net服务器地址
    /**
     * RT_NOTZIP (0x0040) and RT_JAVA_MARK above (0x0010) are single-bit values, unlike the other
     * RT_ codes here.
     */
    public static final short RT_NOTZIP = 0x0040; //非压缩属性
    public static final short RT_RETURN_EMPTY = (short) 0x0d03; // 空数据返回
    public static final short RT_LOGIN = 0x010A;     // 登入协议
    public static final short RT_INITIALINFO = 0x0101; // 初始化信息
    /**
     * BAKCENVIROMENT and NEWENVIROMENT repeat RT_INITIALINFO's 0x0101, so comparing a code against
     * any of the three gives the same result.
     */
    public static final short BAKCENVIROMENT = 0x0101;
    public static final short NEWENVIROMENT = 0x0101;
    public static final short RT_SJDISKBOURSEINFO = 0x0d09; // 行情服务器初始化信息
    /**
     * As a short, -0x7fff has the 16-bit pattern 0x8001, which is 32769 read unsigned.
     */
    public static final short RT_ZIPDATA = -0x7fff; //压缩数据
    public static final short RT_REALTIME = 0x0201;  // 个股行情
    public static final short RT_TREND = 0x0301;  // 走势图
    public static final short RT_HISTREND = 0x0304;   // 历史走势图
    public static final short RT_TECHDATA_EX = 0x0402;    // 分析图
    /**
     * As a short, -0x7002 has the 16-bit pattern 0x8FFE, which is 36862 read unsigned.
     */
    public static final short RT_COMPASKDATA = -0x7002;    // 压缩K线数据
    public static final short RT_EXRIGHT_DATA = 0x0803; //除权除息
    public static final short RT_BLOCK_DATA = 0x0806;
    public static final short RT_REPORTSORT = 0x0203;   // 报价专业版排序协议
    /**
     * RT_INDEXDATA equals RT_REPORTSORT (0x0203). A Java switch rejects two case labels with the
     * same value, so only one of them can appear as a case.
     */
    public static final short RT_INDEXDATA = 0x0203;    // 指数(价量)排序
    public static final short RT_TECHDATA_MARKET = 0x040f; // 沪深成交量
    public static final short RT_KD = 0x0110; // 压缩k线数据
    public static final short RT_GET_GPMC = 0x020d; // 获取国家队数据
    public static final short RT_BUYSELLPOWER = 0x0303;
    public static final short RT_AUTOPUSH = 0x0a01;
    public static final short RT_AUTOPUSHSIMP = 0x0a02;

    public static final short RT_BULLETIN   = 0x0104;       // 公告
    public static final short RT_FILEREQUEST= 0x0505;       // 文件请求
    public static final short RT_PROMPT_INFO= 0x0508;       //服务器提示信息
    public static final short RT_PARTINITIALINFO = 0x0105;  // 分步初始化

    //def
    public static final short SH_BOURSE = 0x0100;// 上交所
    public static final short SZ_BOURSE = 0x0200;   //深交所
    /**
     * HK_BOURSE, DALIAN_BOURSE and SH_BOURSE are all 0x0100, and SHANGHAI_BOURSE and GE_BOURSE
     * share SZ_BOURSE's 0x0200. The value alone cannot tell these names apart.
     */
    public static final short HK_BOURSE = 0x0100;   // 香港
    public static final short WP_MARKET = 0x5000;       // 外盘
    public static final short DALIAN_BOURSE = 0x0100;
    public static final short SHANGHAI_BOURSE = 0x0200;
    public static final short GE_BOURSE = 0x0200;
    public static final short USERDEF_BOURSE = 0x0800;

    public static final short INDEX_BOURSE = 0x0300;
    /**
     * ZHENGZHOU_BOURSE shares INDEX_BOURSE's 0x0300.
     */
    public static final short ZHENGZHOU_BOURSE = 0x0300; // 郑州
    public static final short SYSBK_BOURSE  = 0x0400;   // 香港系统版块

    public final static short RT_LEAD = 0x0702; //头补资料
    public final static short HISKDATAFIRST = 3;
    /**
     * These codes are written in decimal. In hex, 2336 is 0x0920, 2321 is 0x0911, 2322 is 0x0912
     * and 2823 is 0x0B07. STKTRACEDATA's 513 is 0x0201, the same as RT_REALTIME and NOWDATA.
     */
    public final static short HISDAYDATAFIRST = 2336;
    public final static short ONLYKDATAFIRST = 1;
    public final static short ONLYKDATANEXT = 2;
    public final static short ONLYDAYDATAFIRST = 2321;
    public final static short ONLYDAYDATANEXT = 2322;
    public final static short JJTEXTDATA = 2823;
    public final static short STKTRACEDATA = 513;

    public final static short HK_KIND_BOND = 0; // 债券
    public final static short HK_KIND_FUND = 2; // 基金

    /**
     * An array sized by SC_TOTAL (4) can be indexed by SC_Index through SC_StockB (0 to 2), but
     * not by SC_Others, which is 15.
     */
    public static final int SC_TOTAL = 4;
    /**
     * These KIND_ values 0 to 4 reuse numbers from the stock KIND_ codes below. For example, 1 is
     * also KIND_STOCKA and KIND_BEAN, and 3 is also KIND_BOND, so the number alone does not pick a
     * name.
     */
    public final static short KIND_INDEX = 0;    //0指数
    public final static short KIND_METAL = 1;   // 1.金属铜
    public final static short KIND_RUBBER = 2;  // 2.胶合板
    public final static short KIND_FUEL = 3;    // 3.燃料油
    public final static short KIND_FUND = 4;    // 4.基金

    public static final short SC_Index = 0;
    public static final short SC_StockA = 1;
    public static final short SC_StockB = 2;
    public static final short SC_Others = 15;

    /**
     * STOCK_MARKET combined with SH_BOURSE (0x1000 | 0x0100) gives SH_Bourse's 0x1100, and with
     * SZ_BOURSE it gives SZ_Bourse's 0x1200.
     */
    public final static short STOCK_MARKET = 0x1000;

    // 报价栏目
    public static final short RT_REPORTSORT_Simple = (short) 0xd01;
    public static final short RT_PARTINITIALINFO_Simple = (short) 0xd02;

    /**
     * These four codes run consecutively from 0x070b to 0x070e. Each is below 0x8000, so its cast
     * leaves the value unchanged.
     */
    public static final short RT_SJ_DATA = (short) 0x070b;
    public static final short RT_WH_DATA = (short) 0x070c;
    public static final short RT_GJS_DATA = (short) 0x070d;
    public static final short RT_SJ_FUTURES = (short) 0x070e;
    public static final short RT_TECHDATA_EX_SJ = (short) 0x040d;

    //自定义协议
    public static final short CUSTOM_LOGIN              = (short) 0xa205;	//登录包
    /**
     * For each CUSTOM_ pair below, the _REQ code is one less than its reply code, for example
     * 0xa204 for the login request and 0xa205 for the reply. Values above 0x7FFF need the cast,
     * which turns 0xa205 (41477) into the short -24059.
     */
    public static final short CUSTOM_LOGIN_REQ          = (short) 0xa204;
    /**
     * These four codes, 0x703 to 0x706, are the same values as BIGDATA through BIGBUYSELL further
     * down.
     */
    public final static short RT_MAJORINDEXTREND 		= 0x703;    //大盘走势
    public final static short RT_MAJORINDEXADL 			= 0X704;    //大盘ADL
    public final static short RT_MAJORINDEXDBBI 		= 0x705;    //大盘大多空BBI
    public final static short RT_MAJORINDEXBUYSELL 		= 0x706;    //大盘涨跌家数
    public static final short RT_LIMITTICK				= 0x603;			//五档信息

    public static final short CUSTOM_MARKETDATA_REALTIME 		= (short) 0xa21a;    //实时数据
    public static final short CUSTOM_MARKETDATA_REALTIME_REQ 	= (short) 0xa219;
    public static final short CUSTOM_MARKETDATA_LEAD 			= (short) 0xa212;  //头补资料数据
    public static final short CUSTOM_MARKETDATA_LEAD_REQ 		= (short) 0xa211;
    public static final short CUSTOM_MARKETDATA_TODAYMIN 		= (short) 0xa222;  //日K基础数据
    public static final short CUSTOM_MARKETDATA_TODAYMIN_REQ 	= (short) 0xa221;
    public static final short CUSTOM_MARKETDATA_TABLE   		= (short) 0xa21e;  //分析图、分时图数据
    public static final short CUSTOM_MARKETDATA_TABLE_REQ		= (short) 0xa21d;
    public static final short CCUSTOM_MARKETDATA_TICK			= (short) 0xa20e;   	//tick数据
    public static final short CUSTOM_MARKETDATA_TICK_REQ		= (short) 0xa20d;
    public static final short CUSTOM_MARKETDATA_TREND			= (short) 0xa20c;  	//趋势图数据
    public static final short CUSTOM_MARKETDATA_TREND_REQ		= (short) 0xa20b;
    public static final short CUSTOM_MARKETINIT					= (short) 0xa20a;    //分步补盘
    public static final short CUSTOM_MARKETINIT_REQ				= (short) 0xa209;
    public static final short CUSTOM_QUOAUTOPUSH				= (short) 0xa203;    //注册自动推送
    public static final short CUSTOM_QUOAUTOPUSH_REQ			= (short) 0xa202;
    /**
     * This request has no reply constant, and CUSTOM_FEEDBACK below has no _REQ constant, so the
     * one-below rule cannot be used to find either partner.
     */
    public static final short CUSTOM_QUOCANCELAUTOPUSH_REQ		= (short) 0xa227;	//取消自动推送
    public static final short CUSTOM_QUOHISDATA					= (short) 0xa251;  	//历史排序默认信息
    public static final short CUSTOM_QUOHISDATA_REQ				= (short) 0xa250;
    public static final short CUSTOM_QUOHISDATAPPINDEX			= (short) 0xa26a;  	//获取历史排序指数信息
    public static final short CUSTOM_QUOHISDATAPPINDEX_REQ		= (short) 0xa269;
    public static final short CUSTOM_QUOLSTCOLUMEFLAG	  		= (short) 0xa22f;  	//请求列表栏目信息标志
    public static final short CUSTOM_QUOLSTCOLUMEFLAG_REQ		= (short) 0xa22e;
    public static final short CUSTOM_FEEDBACK					= (short) 0xa206;  	//意见反馈
    public static final short CUSTOM_SIGNFILEDATA				= (short) 0xa235;  	//差价文件交易推送
    public static final short CUSTOM_SIGNFILEDATA_REQ			= (short) 0xa234;
    public static final short CHANNEL_HEARTBEAT					= (short) 0x9004;      //心跳包
    /**
     * This breaks the one-below pattern: the heartbeat request code is 0, not 0x9003. RT_HEART
     * further down is a separate value.
     */
    public static final short CHANNEL_HEARTBEAT_REQ				= (short) 0;

    // 公共信息
    public static final short SERVERINFO	= 0x0CC0; //服务器信息
    /**
     * The seven AnalisysFor codes run from 1 to 7, while the period codes below use steps of 0x10
     * instead.
     */
    public static final short AnalisysFor5      =0x0001;
    public static final short AnalisysFor15     =0x0002;
    public static final short AnalisysFor30     =0x0003;
    public static final short AnalisysFor60     =0x0004;
    public static final short AnalisysForDay    =0x0005;
    public static final short AnalisysForWeek   =0x0006;
    public static final short AnalisysForMonth  =0x0007;


    /**
     * The period codes step by 0x10 from DAY (0x0010) through MONTH (0x0090, which is 144). MONTH
     * fits in a short, so its cast changes nothing.
     */
    public static final short HISDAY = 0x0020;
    public static final short DAY    = 0x0010;
    public static final short MINUTE5 = 0x0030;
    public static final short MINUTE15 = 0x0040;
    public static final short MINUTE30 = 0x0050;
    public static final short MINUTE60 = 0x0060;
    public static final short MINUTE120 = 0x0070;
    public static final short WEEK     = 0x0080;
    public static final short MONTH     = (short)0x0090;
    /**
     * PERIOD_TYPE_MINUTE5 equals MINUTE5 (0x30). PERIOD_TYPE_MINUTE1 is 0xC0, which is 192, and
     * its cast is likewise a no-op.
     */
    public static final short PERIOD_TYPE_MINUTE5   = 0x30;
    public static final short PERIOD_TYPE_MINUTE1   = (short)0xC0;
    /**
     * As an int, 0xFFFFE000 is -8192, so comparisons must use this signed value.
     */
    public static final int SelectStockPageID = 0xFFFFE000; //自选股标志

    public static final short KIND_BEAN = 0x0001;       // 大豆

    /**
     * KIND_BOND and KIND_WARRANTS are both 3, the same value as KIND_FUEL.
     */
    public static final short KIND_BOND = 0x0003;          // 债券
    public static final short KIND_WARRANTS = 0x0003;   // 认股证

    /**
     * Each of these repeats an earlier code: BIGDATA through BIGBUYSELL equal RT_MAJORINDEXTREND
     * through RT_MAJORINDEXBUYSELL.
     */
    public static final short BIGDATA = 0x0703;//主指数数据
    public static final short BIGDATAADL = 0x0704;//主指数adl数据
    public static final short BIGDUOKONG = 0x0705;//主指数多空数据
    public static final short BIGBUYSELL = 0x0706;//主指数买卖力道数据
    /**
     * DAYDATA and BUYSELLDATA are both 0x0402, the same as RT_TECHDATA_EX.
     */
    public static final short DAYDATA = 0x0402;//日数据
    public static final short BUYSELLDATA = 0x0402;//买卖力道
    public static final short LEADDATA = 0x0702;//头补资料
    /**
     * HISDATA equals RT_TREND, HISBUYSELLDATA equals RT_BUYSELLPOWER and HISTEND equals
     * RT_HISTREND.
     */
    public static final short HISDATA = 0x0301;//历史走势
    public static final short HISBUYSELLDATA = 0x0303;//历史买卖力道
    public static final short HISTEND = 0x0304;

    //市场
    public static final short FOREIGN_MARKET = (short)0x8000; //外盘市場
    /**
     * FOREIGN_MARKET, FUTURES_MARKET, HK_MARKET and STOCK_MARKET are single bits: 0x8000, 0x4000,
     * 0x2000 and 0x1000. FOREIGN_MARKET's cast makes it -32768. WP_MARKET's 0x5000 is
     * FUTURES_MARKET | STOCK_MARKET.
     */
    public static final short FUTURES_MARKET = 0x4000;	//期货市场
    public static final short HK_MARKET = 0x2000;			//港股市场

    /**
     * The two spellings hold identical values, so either name can be used.
     */
    public static final short SH_Bourse = 0x1100, SZ_Bourse = 0x1200;
    public static final short SHBourse = 0x1100, SZBourse = 0x1200;

    //def
    public static final short TEXTDATA = 0x0a00;	//所有信息地雷数据包
    /**
     * SHATEXTDATA equals RT_AUTOPUSH and EVERYTIMEDATA (0x0a01), and SZNTEXTDATA equals
     * RT_AUTOPUSHSIMP (0x0a02).
     */
    public static final short SHATEXTDATA	= 0x0a01;   // 上交所信息地雷文件标示
    public static final short SZNTEXTDATA	= 0x0a02;
    public static final short QLTEXTDATA	= 0x0a03;
    public static final short QSTEXTDATA 	= 0x0a04;
    public static final short ZLTEXTDATA	= 0x0a05;
    public static final short QTTEXTDATA 	= 0x0a06;
    /**
     * RECONNECT's 16 is also KIND_USERDEFINE, DAY and RT_JAVA_MARK (0x10).
     */
    public static final short RECONNECT     = 16;
    /**
     * The stock KIND_ codes cover 1 to 14 out of declaration order, plus 16 for KIND_USERDEFINE; 3
     * and 4 are not among them.
     */
    public static final short KIND_PLACE = 7;       // 现货
    public static final short KIND_SMALLSTOCK = 6;      // 非ft股票
    public static final short KIND_STOCKA = 1;          // A股
    public static final short KIND_STOCKB = 2;          // B股 港股
    public static final short KIND_THREEBOAD = 5;       // 三板
    public static final short KIND_LOF =8;// LOF，openfund 基金集合,港股
    public static final short KIND_ETF =9;// ETF，指数基金,港股

    public static final short KIND_ChuangYeBan =11;// 创业板

    public static final short KIND_QuanZhen =10;// A股全指-全中
    public static final short KIND_USERDEFINE =16;// 自定
    public static final short KIND_NationalRet =12;// 国家队
    public static final short KIND_QiQuan =13;// 期权

    public static final short KIND_OtherIndex =14;// 港股其他指数
    /**
     * Unlike the hex codes around it, this one is written in decimal, and it differs from
     * CHANNEL_HEARTBEAT (0x9004).
     */
    public static final short RT_HEART = 12338; // 0x3032   发送协议


    public static final short EVERYTIMEDATA = 0x0A01;
    /**
     * NOWDATA repeats RT_REALTIME's 0x0201.
     */
    public static final short NOWDATA	= 0x0201;	//实时数据


}
