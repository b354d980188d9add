/*
 * Read-only wrapper: data, which carries the name, has no setter here.
 */
package com.dradetro.remoteteach.model;

/**
 * The answer to zcn_queryUserName.tele: the customer's name.
 */
public class CustomerNameEntity {

    private String data;

    public String getData() {
        return data;
    }
}
