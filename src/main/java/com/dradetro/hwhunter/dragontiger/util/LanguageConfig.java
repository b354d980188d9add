/*
 * Holds a Context so callers can read the current language parameter. Each getLanguageParam call
 * asks LanguageUtil again, so changes made after construction are still picked up.
 */
package com.dradetro.hwhunter.dragontiger.util;

import android.content.Context;

import com.dradetro.generaltools.language.LanguageUtil;

public class LanguageConfig {

    private Context mContext;
    private LanguageConfig(Context context) {
        this.mContext = context;
    }

    /**
     * The only way to build one, because the constructor is private.
     */
    public static LanguageConfig newInstance(Context context){
        return new LanguageConfig(context);
    }

    public String getLanguageParam(){
        return  LanguageUtil.getInstance().getLanguage(mContext).getParam();
    }
}
