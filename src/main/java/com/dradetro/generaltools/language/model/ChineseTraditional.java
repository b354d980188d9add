/*
 * Describes traditional Chinese: Locale.TRADITIONAL_CHINESE, the CHINESE_TRADITIONAL flag matched
 * by Language.getLanguage, a native label, and param "tw", which differs from the locale language
 * "zh".
 */
package com.dradetro.generaltools.language.model;

import java.util.Locale;

public class ChineseTraditional extends Language{

    @Override
    public Locale getLocale() {
        return Locale.TRADITIONAL_CHINESE;
    }

    @Override
    public String getFlag() {
        return LanguageConst.CHINESE_TRADITIONAL;
    }

    @Override
    public String getLabel() {
        return "中文(繁体)";
    }

    @Override
    public String getParam() {
        return "tw";
    }
}
