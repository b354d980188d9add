/*
 * Holds a zbid and an open string, both set by the constructor and changeable through setters,
 * with no checks on either value.
 */
package com.dradetro.hwrobot.ui.home.model;

public class RobotOpenEntity {
    private String zbid;
    private String open;

    public RobotOpenEntity(String zbid, String open) {
        this.zbid = zbid;
        this.open = open;
    }

    public String getOpen() {
        return open;
    }

    public String getZbid() {
        return zbid;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setZbid(String zbid) {
        this.zbid = zbid;
    }
}
