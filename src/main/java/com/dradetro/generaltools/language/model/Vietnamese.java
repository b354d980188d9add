/*
 * Describes Vietnamese: Locale("vi"), the VIETNAMESE flag matched by Language.getLanguage, a
 * native display label, and param "vi", the same code.
 */
package com.dradetro.generaltools.language.model;

import java.util.Locale;

public class Vietnamese extends Language{

    @Override
    public Locale getLocale() {
        return new Locale("vi");
    }

    @Override
    public String getFlag() {
        return LanguageConst.VIETNAMESE;
    }

    @Override
    public String getLabel() {
        return "Tiếng Việt";
    }

    @Override
    public String getParam() {
        return "vi";
    }
}
