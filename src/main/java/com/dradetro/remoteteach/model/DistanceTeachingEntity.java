/*
 * Holds the address, name, oaid and session strings for one remote-teaching endpoint as a
 * serializable bean with plain getters and setters. TeachingListEntity carries one of these as its
 * data payload.
 */
package com.dradetro.remoteteach.model;

import java.io.Serializable;

/**
 * 远程教学模块地址和session实体bean
 */

public class DistanceTeachingEntity implements Serializable {

    private String address;
    private String name;
    private String oaid;
    private String session;

    /**
     * Stores all four values exactly as given, without null or format checks, so any field may be
     * null after construction.
     */
    public DistanceTeachingEntity(String address, String name, String oaid, String session) {
        this.address = address;
        this.name = name;
        this.oaid = oaid;
        this.session = session;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getOaid() {
        return oaid;
    }

    public String getSession() {
        return session;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
