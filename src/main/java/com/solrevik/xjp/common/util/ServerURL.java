/*
 * Holds the remote endpoint addresses the app calls, as string constants read by other classes.
 * Most are built by joining the private NEW_HOME_BASE host with a path, directly or through
 * HOME_BASE_A, HOME_BASE_B or HOME_BASE_C. Changing that base therefore moves all of those
 * endpoints together. Several values end in '?' or '=' so that callers can append query parameters
 * straight onto them.
 */
package com.solrevik.xjp.common.util;

/**
 * class 服务器接口地址
 *
 */
public class ServerURL {

    /**
     * Private base host that every NEW_HOME_BASE-derived constant below starts with. It ends with
     * a slash, so each path is appended without a separator.
     */
    private static final String NEW_HOME_BASE = "http://api.example/";

    /**
     * Stands apart from NEW_HOME_BASE, so changing the base host does not move it.
     */
    public static final String BASE_REMOTE_URL = "http://monitor.example/hlTelecontrol/";// 异常监控日志

    public static final String HK_LOGIN = "http://market.example/HK/market/";

    public static final String OBRANOR = "https://play.google.com/store/apps/details?id=com.solrevik.xjp";

    public static final String HOMILYLINK = "http://download.example/jtzy/Product/AndroidProgram/homilylink/download.html";

    public static final String HOMILYLINKGOOGLE = "https://play.google.com/store/apps/details?id=com.obranor.hljw";

    public static final String HC_FINANCE = "https://play.google.com/store/apps/details?id=com.obranor.info";// 资讯

    public static final String SERVICE_DATE = NEW_HOME_BASE + "hwhcnewA/lzw_fwqxlist.action";// 服务器时间

    public static final String HOME_BASE_A = NEW_HOME_BASE + "hwhcnewA/";// 主页A

    public static final String HOME_BASE_B = NEW_HOME_BASE + "hwhcnewB/";// 主页B

    /**
     * The trailing '?' lets callers append a query string directly, e.g. CLOUD_BRAIN_URL + "a=1".
     */
    public static final String CLOUD_BRAIN_URL = HOME_BASE_B + "l_yzg.zg?";// 云脑

    public static final String F10_INFO = "http://news.example/hwF10/dist/#/index?";// 公司概况

    public static final String CONTACT_US = HOME_BASE_B + "w_aboutus.shop?";// 联系我们

    public static final String PERSONAL_PAYMENT_PAHT = HOME_BASE_A + "mobileHz/goPay?";// 个人移动充值入口

    public static final String PERSONAL_GOLD_RECHARGE = "http://forum.example/hlgb_usercz.hlgb";// 个人在线充值接口

    /**
     * These hwhcnewC endpoints repeat the base plus "hwhcnewC/" rather than using HOME_BASE_C,
     * which is declared further down. Both forms yield the same prefix.
     */
    public static final String CLASS_REVERSATION = NEW_HOME_BASE + "hwhcnewC/dk.hlt";// 逆回购申请接口

    public static final String CLASS_ISREVERSATION = NEW_HOME_BASE + "hwhcnewC/dktype.hlt";// 逆回购查询接口

    public static final String CLASS_CLICKTOP = NEW_HOME_BASE + "hwhcnewC/top.hlt";// 课堂点赞接口

    public static final String CLASS_ARTICLE_VIDEO_STATE = NEW_HOME_BASE + "hwhcnewC/retop.hlt";// 文章或视频剩余人数刷新接口

    public static final String CLASS_UNREVERSATION = NEW_HOME_BASE + "hwhcnewC/td.hlt";

    public static final String HOME_BASE_C = NEW_HOME_BASE + "hwhcnewC/";// 主页C

    public static final String HOME_INFO = "http://news.example/";// 资讯

    public static final String INFORMATION = NEW_HOME_BASE + "hwhcnewB/zxInfoList.action";// 资讯列表

    /**
     * Holds the same value as HOME_BASE_A.
     */
    public static final String SETTING_STATE = NEW_HOME_BASE + "hwhcnewA/";

    /**
     * Ends with "language=", so the caller appends the language value itself.
     */
    public static final String PRODUCT_HELP = NEW_HOME_BASE + "hwhcnewB/product/getProductHelp?language=";

    public static final String HV_BASE = "http://video.example/hwHlvideo/";

    public static final String INVITE_FRIENDS = NEW_HOME_BASE + "hwhcnewA/d_entrance.gbms?";// 邀请好友

    public static final String SHOP_HELPER = NEW_HOME_BASE + "hwhcnewB/f_help.shop?";// 积分商城使用说明

    public static final String TPNS_PUSH_URL = "http://push.example/hc/push/";// 推送

    public static final String HK_PUSH = "http://push.example/banner/";// 海客Push地址

    /**
     * Names port 81 explicitly, unlike the other hosts here.
     */
    public static final String COINS_STORE = "http://video.example:81/hwhc_integral/integralShow.ms?";// 积分商城

    public static final String HOMILYCLASS = HOME_BASE_A + "instructions/instructions.html";// 使用说明

    public static final String DRADETRO_SCHOOL_BASE = "http://school.example/app/";// 商馆

    public static final String DRADETRO_SCHOOL = DRADETRO_SCHOOL_BASE + "index.php?i=2&c=entry&m=fy_lessonv2&do=hwdjt";// 大讲堂

    /**
     * An alias of HOME_BASE_A rather than a separate path, so both change together.
     */
    public static final String DRADETRO_KITS = HOME_BASE_A;// 工具箱

    public static final String DRADETRO_KITS_HELP = "http://pay.example/DradetroPay/DradetroKits/?";// 工具箱

}
