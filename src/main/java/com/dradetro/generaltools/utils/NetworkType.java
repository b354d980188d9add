/*
 * Lists network kinds with their display text; toString returns that text, so printing a value or
 * joining it into a string shows it.
 */
package com.dradetro.generaltools.utils;

/**
 * The kind of network the device is on; toString gives its short name ("WIFI", "4G", ...).
 */
public enum NetworkType {
    NETWORK_WIFI("WIFI"),
    NETWORK_5G("5G"),
    NETWORK_4G("4G"),
    NETWORK_3G("3G"),
    NETWORK_2G("2G"),
    NETWORK_UNKNOWN("Unknown"),
    NETWORK_NO("No network");

    private final String desc;

    NetworkType(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return desc;
    }
}
