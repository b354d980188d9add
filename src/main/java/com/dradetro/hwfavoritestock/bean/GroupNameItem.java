/*
 * Base row for group lists, holding id, name and sort location. Each setter returns this so calls
 * can chain, and subclasses narrow the return type.
 */
package com.dradetro.hwfavoritestock.bean;

public class GroupNameItem {

    String name;
    String id;
    int location;

    public String getId() {
        return id;
    }

    public int getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public GroupNameItem setId(String id) {
        this.id = id;
        return this;
    }

    public GroupNameItem setLocation(int location) {
        this.location = location;
        return this;
    }

    public GroupNameItem setName(String name) {
        this.name = name;
        return this;
    }
}
