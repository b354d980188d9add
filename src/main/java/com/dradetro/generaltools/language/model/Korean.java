/*
 * Describes Korean: Locale.KOREA, which carries country KR as well as language ko, the
 * KOREA_KOREAN flag (value "KOREAN"), a native label and param "ko".
 */
package com.dradetro.generaltools.language.model;

import java.util.Locale;

public class Korean extends Language{

    @Override
    public Locale getLocale() {
        return Locale.KOREA;
    }

    @Override
    public String getFlag() {
        return LanguageConst.KOREA_KOREAN;
    }

    @Override
    public String getLabel() {
        return "한국어";
    }

    @Override
    public String getParam() {
        return "ko";
    }
}
