/*
 * Three fixed skin values with a private constructor, so AUTO, DARK and LIGHT are the only
 * instances and can be compared by reference. The fields are public and final; the getters return
 * the same values.
 */
package com.dradetro.generaltools.utils;

/**
 * The app's colour schemes. id is the stored setting (BaseActivity loads the skin package for 1
 * and resets to the app's own colours for 2; an unset setting reads 0 and follows the system);
 * name is the value web pages get as their skin parameter.
 */
public final class SkinType {
    public static final SkinType AUTO = new SkinType(0, "auto");
    public static final SkinType DARK = new SkinType(1, "dark");
    public static final SkinType LIGHT = new SkinType(2, "light");

    public final int id;
    public final String name;

    private SkinType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
