/*
 * Shared string keys used across modules. Values beginning with a slash are route paths to screens
 * in other modules, while HOME_FUNCTION_DATAS is an event identifier for passing home function
 * data. Sender and receiver must use the identical string, so changing any value breaks every
 * place that registers or matches it.
 */
package com.dradetro.hwhome.service;

/**
 * 路由路径与事件标识
 */
public class DradetroEventBusCommands {

    public static final String OPEN_ACCOUNT_LOGIN = "/hwloginlib/accountLogin"; //账号登录

    /**
     * 功能模块Tab 和 Fragment跳转
     */
    public static final String COMMAND_OPEN_BottomNavigationActivity = "/hwhomilyChart/bottomNavigation";//跳转到BottomNavigationActivity


    /**
     * 关于页面
     */
    public static final String ABOUT_DRADETRO_CHART = "/hwPersonalCenterLib/aboutDradetro";//跳转

    public static final String HOME_FUNCTION_DATAS = "home_function_datas"; //首页功能区域接收

    public static final String OPEN_QUOTE_FRAGMENT = "/hwQuoteInterfaceLib/marketFragment";  //行情列表


    public static final String COMMAND_OPEN_homeFragment = "/homilychartlib/homefragment";//跳转到HomeFragment

    public static final String COMMAND_OPEN_favoriteStockFragment = "/hlFavoriteStockLib/FavoriteStockFragment";

    public static final String COMMAND_OPEN_globalActivity = "/hwQuoteInterfaceLib/globalActivity";

    public static final String COMMAND_OPEN_personalCenterFragment = "/hwPersonalCenterLib/personalCenterFragment";//跳转

    public static final String COMMAND_OPEN_historyBrowseActivity = "/hlHistoryBrowseLib/historyBrowseActivity";//历史浏览

    public static final String COMMAND_OPEN_BANKERACTIVITY="/banker/bankerActivity";//名家观点

}
