/*
 * Holds route path strings for opening screens and fragments by path. Each value must match its
 * destination's registered path exactly. OPEN_QUOTATION_SETTING and ABOUT_DRADETRO_CHART share
 * their values with PersonalCenterAroutePath, so both classes need to change together.
 */
package com.dradetro.hwquoteinterface.common;

public class QuoteinterfaceAroutePath {

    public static final String OPEN_QUOTE_FRAGMENT = "/hwQuoteInterfaceLib/marketFragment";
    public static final String OPEN_QUOTATION_SETTING = "/hwQuoteInterfaceLib/quotationSetting";
    /**
     * This path begins with the personal center segment even though it is declared in this class.
     */
    public static final String ABOUT_DRADETRO_CHART = "/hwPersonalCenterLib/aboutDradetro";

    public static final String COMMAND_OPEN_OBRANOR_bottomNavigation = "/hwhomilyChart/bottomNavigation";
    public static final String COMMAND_OPEN_homeFragment = "/homilychartlib/homefragment";

    public static final String COMMAND_OPEN_globalActivity = "/hwQuoteInterfaceLib/globalActivity";
    public static final String COMMAND_OPEN_GLOBAL_SAMPLE = "/hwQuoteInterfaceLib/globalSampleActivity";

    public static final String OPEN_MORE_INDICATOR_SETTING = "/hwQuoteInterfaceLib/moreMarketSetting";

    public static final String PERSONAL_AND_PUBLIC_NEWS = "/hwNewsLib/personalPublicNews";

    //打开远程教学
    public static final String OPEN_REMOTE_TEACH = "/remoteTeach/serviceListActivity";

    public static final String AI_AGENCY_HOME_PAGE = "/hwQuoteInterfaceLib/aiInstitutionsDetectArtifacts";
}
