/*
 * A title and image address for one grid entry, read only through its two getters.
 */
package com.dradetro.hwhome.model;

/**
 * One entry of the home screen's function area: its title and icon address.
 */
public class FunctionInfo {

    private String title;
    private String imgUlr;

    public String getTitle() {
        return title;
    }

    public String getImgUlr() {
        return imgUlr;
    }
}
