/*
 * Holds the current jw code in one lazily created, process-wide instance; readers get whatever was
 * last set, or null before the first setJwCode.
 */
package com.dradetro.quoteserver.util;

public class LoginInfoUtil {

    private String mJwCode;

    private static LoginInfoUtil loginInfoUtil;

    public static LoginInfoUtil getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (loginInfoUtil == null) {
            synchronized (LoginInfoUtil.class) {
                if (loginInfoUtil == null) {
                    loginInfoUtil = new LoginInfoUtil();
                }
            }
        }
        return loginInfoUtil;
    }

    public String getJwCode() {
        return mJwCode;
    }

    public void setJwCode(String jwCode) {
        mJwCode = jwCode;
    }
}
