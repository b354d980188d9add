/*
 * Describes simplified Chinese for the language list: Locale.SIMPLIFIED_CHINESE, the
 * CHINESE_SIMPLIFIED flag matched by Language.getLanguage, a native label, and param "cn", which
 * differs from the locale language "zh".
 */
package com.dradetro.generaltools.language.model;

import java.util.Locale;

public class ChineseSimplified extends Language{

    @Override
    public Locale getLocale() {
        return Locale.SIMPLIFIED_CHINESE;
    }

    @Override
    public String getFlag() {
        return LanguageConst.CHINESE_SIMPLIFIED;
    }

    @Override
    public String getLabel() {
        return "中文(简体)";
    }

    @Override
    public String getParam() {
        return "cn";
    }

}
