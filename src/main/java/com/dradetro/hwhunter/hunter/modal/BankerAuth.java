/*
 * Pairs a limit string with a zbid string; both are stored as given, with no parsing or checks,
 * and start null.
 */
package com.dradetro.hwhunter.hunter.modal;

public class BankerAuth {
    private String limit;
    private String zbid;

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getZbid() {
        return zbid;
    }

    public void setZbid(String zbid) {
        this.zbid = zbid;
    }
}
