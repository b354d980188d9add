/*
 * Data holder returned in a list by getBillboardPermission: each entity carries an id, a zbid and
 * a name, and groups its BankerModule entries in child.
 */
package com.dradetro.hwhunter.hunter.modal;

import java.util.List;

public class BankerEntity {
    private String id;

    private String zbid;
    /**
     * Capitalised field name; getName and setName are its only accessors, and setName assigns it
     * directly.
     */
    private String Name;
    private List<BankerModule> child;

    public List<BankerModule> getChild() {
        return child;
    }

    public void setChild(List<BankerModule> child) {
        this.child = child;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getZbid() {
        return zbid;
    }

    public void setZbid(String zbid) {
        this.zbid = zbid;
    }
}
