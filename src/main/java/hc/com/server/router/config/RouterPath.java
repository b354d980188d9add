package hc.com.server.router.config;

/**
 * Route path strings. A route resolves only when both sides use the same text, so editing a value
 * here changes which target each caller reaches.
 */
public class RouterPath {

    /**
     * Robot paths start with /robot, app paths with /app, and the chart screens with /obranor.
     */
    public static final String TO_ROBOT_TEST = "/robot/test";

    public static final String TO_ROBOT_HOME = "/robot/lead";

    public static final String TO_ROBOT_DISPLAY = "/robot/display";

    //App
    public static final String APP_SEARCH = "/app/search";
    public static final String APP_STOCK = "/app/stock";
    public static final String HUNTER_TEMPLATE_STOCK = "/hunter/template/stock";

    //ObraNor
    public static final String TO_HC_SHOP = "/obranor/shop"; //商店主页
    public static final String TO_HC_WEBVIEW = "/obranor/webview"; //webview
    public static final String TO_HC_BRAIN = "/obranor/brain"; //看盘
    public static final String TO_HC_ZIXUAN = "/obranor/zixuan"; //首页自选股
    public static final String TO_HC_LHB = "/obranor/lhb"; //龙虎榜
    public static final String TO_HC_HOME = "/obranor/home"; //首页
    public static final String TO_HC_PAYMENT = "/obranor/payment"; //支付


}
