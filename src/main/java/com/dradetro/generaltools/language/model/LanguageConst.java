/*
 * Flag strings that Language.getLanguage compares against, one per language subclass; matching is
 * exact and case-sensitive, so changing a value changes which passed-in flags are recognized.
 */
package com.dradetro.generaltools.language.model;

public class LanguageConst {
    public static final String CHINESE_SIMPLIFIED = "CHINESE_SIMPLIFIED";
    public static final String CHINESE_TRADITIONAL = "CHINESE_TRADITIONAL";
    public static final String ENGLISH = "English";
    public static final String INDONESIAN = "Indonesian";
    public static final String JAPANESE = "Japanese";
    public static final String MALAY = "Malay";
    public static final String RUSSIAN = "Russian";
    public static final String THAI = "Thai";
    public static final String KOREA_KOREAN = "KOREAN";
    public static final String VIETNAMESE = "Vietnamese";
}
