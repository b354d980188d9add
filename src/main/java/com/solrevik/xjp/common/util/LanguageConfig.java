/*
 * Wraps a Context so callers can read the current language parameter from LanguageUtil. Instances
 * come only from newInstance, and each getLanguageParam call asks LanguageUtil again.
 */
package com.solrevik.xjp.common.util;

import android.content.Context;

import com.obranor.lib.language.LanguageUtil;

//设置多语言的辅助类
public class LanguageConfig {

    private Context mContext;

    public static LanguageConfig newInstance(Context context){
        return new LanguageConfig(context);
    }

    private LanguageConfig(Context context) {
        mContext =context;
    }

    /**
     * @methodDesc 获取多语言参数
     */
    public String getLanguageParam() {
        return LanguageUtil.getInstance().getLanguage(mContext).getParam();
    }
}
