/*
 * Describes Indonesian: a new Locale built from "in" on each call, the same text as param, the
 * INDONESIAN flag matched by Language.getLanguage, and a native label.
 */
package com.dradetro.generaltools.language.model;

import java.util.Locale;

public class Indonesian extends Language{

    @Override
    public Locale getLocale() {
        return new Locale("in");
    }

    @Override
    public String getFlag() {
        return LanguageConst.INDONESIAN;
    }

    @Override
    public String getLabel() {
        return "Bahasa Indonesia";
    }

    @Override
    public String getParam() {
        return "in";
    }
}
