package com.brivatia.sunlogin.plugin.remotedesktop;

/**
 * Stand-in for the SunLogin remote-desktop SDK (a host program, not served): a user account of
 * the remote host.
 */
public class UserItem {

    public String name;
}
