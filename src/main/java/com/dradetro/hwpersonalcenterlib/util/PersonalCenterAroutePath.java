package com.dradetro.hwpersonalcenterlib.util;

/**
 * Route strings are matched exactly. OPEN_QUOTATION_SETTING and ABOUT_DRADETRO_CHART repeat values
 * in QuoteinterfaceAroutePath, so change both together.
 */
public class PersonalCenterAroutePath {

    public static final String OPEN_AREA_CODE_SELECT = "/hwoginlib/hwAreaSelectActivity";
    public static final String OPEN_ACCOUNT_LOGIN = "/hwloginlib/accountLogin";
    public static final String OPEN_PERSONALCENTER = "/hwPersonalCenterLib/personalCenterFragment";
    public static final String OPEN_QUOTATION_SETTING = "/hwQuoteInterfaceLib/quotationSetting";
    public static final String ABOUT_DRADETRO_CHART = "/hwPersonalCenterLib/aboutDradetro";

    public static final String OPEN_CHANGE_PASSWORD_VERIFY = "/hwPersonalCenterLib/changePasswordVerify";

    public PersonalCenterAroutePath(){
    }
}
