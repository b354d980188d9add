/*
 * Read-only wrapper: data has no setter here and is only returned by getData.
 */
package com.dradetro.remoteteach.model;

/**
 * The answer to zcn_register.tele: the registration's details and the service queue.
 */
public class RemoteEntity {

    private RemoteDetailEntity data;

    public RemoteDetailEntity getData() {
        return data;
    }
}
