/*
 * A name and id pair fixed at construction, with getters only; the id is a string, and the name
 * also serves as the category label.
 */
package com.dradetro.hwquoteinterface.quotation.model;

/**
 * A Malaysian futures kind of the futures tab: its name (the category of its contracts) and id.
 */
public class MalaysiaFuturesInfo {
    private String name;
    private String id;

    public MalaysiaFuturesInfo(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
