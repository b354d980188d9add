/*
 * Describes Thai: Locale("th"), the THAI flag matched by Language.getLanguage, a native display
 * label, and param "th", the same code.
 */
package com.dradetro.generaltools.language.model;

import java.util.Locale;

public class Thai extends Language{

    @Override
    public Locale getLocale() {
        return new Locale("th");
    }

    @Override
    public String getFlag() {
        return LanguageConst.THAI;
    }

    @Override
    public String getLabel() {
        return "ไทย";
    }

    @Override
    public String getParam() {
        return "th";
    }
}
