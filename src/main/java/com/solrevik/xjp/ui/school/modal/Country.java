/*
 * Plain Serializable holder for one country, so DingKeActivity can read it back with
 * getSerializableExtra; set and read through accessors, every value text.
 */
package com.solrevik.xjp.ui.school.modal;

import java.io.Serializable;

/**
 * A country of the school's classes (countrys2.action, myCountrys.action): id, name, icon url,
 * the server flag its class list is asked with, and hasCourse ("0": none, left out of the list).
 */
public class Country implements Serializable {
    private String id;
    private String name;
    private String icon;
    /**
     * Kept as the server's text; this class gives it no meaning of its own.
     */
    private String serverFlag;
    /**
     * A string: the no-course case is the text "0", so compare with equals, not ==.
     */
    private String hasCourse;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getServerFlag() {
        return serverFlag;
    }

    public void setServerFlag(String serverFlag) {
        this.serverFlag = serverFlag;
    }

    public String getHasCourse() {
        return hasCourse;
    }

    public void setHasCourse(String hasCourse) {
        this.hasCourse = hasCourse;
    }
}
