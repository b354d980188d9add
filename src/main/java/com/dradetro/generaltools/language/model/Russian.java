/*
 * Describes Russian: Locale("ru"), the RUSSIAN flag matched by Language.getLanguage, a native
 * display label, and param "ru", the same code.
 */
package com.dradetro.generaltools.language.model;

import java.util.Locale;

public class Russian extends Language{

    @Override
    public Locale getLocale() {
        return new Locale("ru");
    }

    @Override
    public String getFlag() {
        return LanguageConst.RUSSIAN;
    }

    @Override
    public String getLabel() {
        return "Русский";
    }

    @Override
    public String getParam() {
        return "ru";
    }
}
