/*
 * Maps a language code string to a fixed integer index.
 */
package com.solrevik.xjp.common.util;

public class LanguageParseIntUtil {

    /**
     * Codes map from "cn" as 0 through "vi" as 8, in the order below. Any other code falls to 0,
     * the same as "cn", and a null argument throws NullPointerException from the string switch.
     */
    public static int transLanguage(String v){
        switch (v){
            case "cn":{
                return 0;
            }
            case "tw":{
                return 1;
            }
            case "en":{
                return 2;
            }
            case "th":{
                return 3;
            }
            case "my":{
                return 4;
            }
            case "in":{
                return 5;
            }
            case "ja":{
                return 6;
            }
            case "ru":{
                return 7;
            }
            case "vi":{
                return 8;
            }
            default:{
                return 0;
            }
        }
    }
}
