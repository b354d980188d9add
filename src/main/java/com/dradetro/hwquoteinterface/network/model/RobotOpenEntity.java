package com.dradetro.hwquoteinterface.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the list returned by requestRobot, holding the open and zbid values from the JSON
 * as strings, without conversion.
 */
public class RobotOpenEntity {
    @SerializedName("open")
    private String open;
    @SerializedName("zbid")
    private String zbid;

    public String getOpen() {
        return this.open;
    }

    public String getZbid() {
        return this.zbid;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setZbid(String zbid) {
        this.zbid = zbid;
    }
}
