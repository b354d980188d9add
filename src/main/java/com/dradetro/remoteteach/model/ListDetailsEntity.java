/*
 * Adds nothing to DistanceTeachingEntity. The constructor passes its four values unchanged and in
 * the same order to the parent.
 */
package com.dradetro.remoteteach.model;

/**
 * A queued desktop of the service list (a SerciveEntity's msg): its address, Base64 session and
 * oaid.
 */
public class ListDetailsEntity extends DistanceTeachingEntity {

    public ListDetailsEntity(String address, String name, String oaid, String session) {
        super(address, name, oaid, session);
    }
}
