/*
 * Maps a source code string to a platform name and exposes integer codes named for jumps between
 * screens. The codes are public, static and not final, so any caller can reassign them.
 */
package com.solrevik.xjp.parsejson;

/**
 * <pre>
 *     desc   : 类型判断类型
 * </pre>
 */
public class RequestDataMode {
    public static int STOCK_JUMPTO_DETAILCONTENT = 17;
    public static int REPLYDETAIL_JUMPTO_DETAILCONTENT = 34;
    public static int DETAILCONTENT_JUMPTO_REPLYDETAIL = 33;
    public static int DETAILCONTENT_JUMPTO_STOCK = 18;
    public static int DETAILCONTENT_JUMPTO_REPLYPERSON = 49;
    public static int REPLYPERSON_JUMPTO_DETAILCONTENT = 50;

    private static final String ANDROID = "Android";
    private static final String IOS = "Iphone";
    private static final String PC = "PC";

    /**
     * Example: "1" gives Android, "2" gives Iphone, and every other code gives PC. A null argument
     * throws NullPointerException, because a switch on a String dereferences it.
     */
    public static String getFrom(String from) {    //根据来源编号获取来源名称
        String str ;
        switch (from) {
            case "1":
                str = ANDROID;
                break;
            case "2":
                str = IOS;
                break;
            default:
                str = PC;
                break;
        }
        return str;
    }

    /**
     * Returns true exactly for the two codes getFrom maps to mobile platforms. A null argument
     * throws NullPointerException.
     */
    public static boolean isFromMobile(String from) {
        return from.equals("1") || from.equals("2");
    }
}
