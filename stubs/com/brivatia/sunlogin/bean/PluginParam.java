package com.brivatia.sunlogin.bean;

/**
 * Stand-in for the SunLogin remote-desktop SDK (a host program, not served): the address and
 * session a plugin connects with.
 */
public class PluginParam {

    private String address;
    private String session;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
