/*
 * Route path strings for opening screens through the page router: account login, password-change
 * account verification, the home bottom navigation and area-code selection.
 */
package com.dradetro.hwloginlib.util;

public class LoginAroutePatn {

    //账号登录
    public static final String OPEN_ACCOUNT_LOGIN = "/hwloginlib/accountLogin";
    // 修改密码验证账号
    public static final String OPEN_CHANGE_PASSWORD_VERIFY = "/hwPersonalCenterLib/changePasswordVerify";
    //首页
    public static final String COMMAND_OPEN_OBRANOR_bottomNavigation = "/hwhomilyChart/bottomNavigation";
    //选择地区
    public static final String OPEN_AREA_CODE_SELECT = "/hwoginlib/hwAreaSelectActivity";
}
