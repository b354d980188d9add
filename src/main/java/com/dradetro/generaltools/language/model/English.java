/*
 * Describes English: the country-less Locale.ENGLISH, the "English" flag matched by
 * Language.getLanguage, label "English" and param "en".
 */
package com.dradetro.generaltools.language.model;

import java.util.Locale;

public class English extends Language{

    @Override
    public Locale getLocale() {
        return Locale.ENGLISH;
    }

    @Override
    public String getFlag() {
        return LanguageConst.ENGLISH;
    }

    @Override
    public String getLabel() {
        return "English";
    }

    @Override
    public String getParam() {
        return "en";
    }
}
