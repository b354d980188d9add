/*
 * Describes Japanese: a new Locale("ja") on each call, the JAPANESE flag matched by
 * Language.getLanguage, a native label, and param "ja".
 */
package com.dradetro.generaltools.language.model;

import java.util.Locale;

public class Japanese extends Language{

    @Override
    public Locale getLocale() {
        return new Locale("ja");
    }

    @Override
    public String getFlag() {
        return LanguageConst.JAPANESE;
    }

    @Override
    public String getLabel() {
        return "日本語";
    }

    @Override
    public String getParam() {
        return "ja";
    }
}
