/*
 * Base type for the supported languages, where each subclass supplies a Locale, a flag string from
 * LanguageConst, a display label and a short param. getLanguage maps one flag to a new subclass
 * instance by exact, case-sensitive comparison, and getLanguages applies it across an array, so
 * only the flags listed in LanguageConst are recognized.
 */
package com.dradetro.generaltools.language.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class Language {
    public abstract Locale getLocale();

    /**
     * 语言标识
     */
    public abstract String getFlag();

    /**
     * 语言对应的文本显示
     */
    public abstract String getLabel();

    /**
     * 语言对应的参数
     */
    public abstract String getParam();

    /**
     * Keeps input order and duplicates and skips flags that match no language; a null array, or a
     * null element whose equals gets called, throws NullPointerException.
     */
    public static List<Language> getLanguages(String[] langFlags){
        List<Language> languages = new ArrayList<>();
        for (int i = 0; i < langFlags.length; i++) {
            Language language = getLanguage(langFlags[i]);
            if(language != null){
                languages.add(language);
            }
        }
        return languages;
    }

    /**
     * Returns a fresh instance on every call, or null when no constant matches.
     */
    public static Language getLanguage(String langFlag){
        if(langFlag.equals(LanguageConst.CHINESE_SIMPLIFIED)){
            return new ChineseSimplified();
        }
        if(langFlag.equals(LanguageConst.CHINESE_TRADITIONAL)){
            return new ChineseTraditional();
        }
        if(langFlag.equals(LanguageConst.ENGLISH)){
            return new English();
        }
        if(langFlag.equals(LanguageConst.INDONESIAN)){
            return new Indonesian();
        }
        if(langFlag.equals(LanguageConst.JAPANESE)){
            return new Japanese();
        }
        if(langFlag.equals(LanguageConst.MALAY)){
            return new Malay();
        }
        if(langFlag.equals(LanguageConst.RUSSIAN)){
            return new Russian();
        }
        if(langFlag.equals(LanguageConst.THAI)){
            return new Thai();
        }
        if(langFlag.equals(LanguageConst.KOREA_KOREAN)){
            return new Korean();
        }
        if(langFlag.equals(LanguageConst.VIETNAMESE)){
            return new Vietnamese();
        }
        return null;
    }

    @Override
    public String toString() {
        // For English this yields "Locale=en, param=en, label=English".
        return "Locale=" + getLocale() + ", param=" + getParam() + ", label=" + getLabel();
    }
}
