package com.dradetro.hwrobot.util;

public class StringUtil {

    /**
     * 字符串对比，判读是否相同
     * @param str
     * @param compare
     * @param caseSensitive true 区分大小写；false 忽略大小写
     * @return
     */
    public static Boolean stringEquals(String str,String compare,Boolean caseSensitive){

        // True compares exactly; false compares ignoring case. A null str, compare or caseSensitive
        // throws NullPointerException.
        if (caseSensitive){
            return str.equals(compare);
        }else{
            if (str.isEmpty() && compare.isEmpty()){
                return true;
            }else if (str.isEmpty() || compare.isEmpty()){
                return false;
            }else{
                return str.toUpperCase().equals(compare.toUpperCase());
            }
        }

    }


}
