/*
 * Describes Malay: Locale("ms"), the MALAY flag matched by Language.getLanguage, a native label,
 * and param "my", which differs from the locale language.
 */
package com.dradetro.generaltools.language.model;

import java.util.Locale;

public class Malay extends Language{

    @Override
    public Locale getLocale() {
        return new Locale("ms");
    }

    @Override
    public String getFlag() {
        return LanguageConst.MALAY;
    }

    @Override
    public String getLabel() {
        return "Bahasa Melayu";
    }

    @Override
    public String getParam() {
        return "my";
    }
}
