/*
 * A typed subclass only. The constructor forwards code, message and the desktop entity unchanged
 * to TeachingListEntity.
 */
package com.dradetro.remoteteach.model;

/**
 * The answer to zcn_queryserver.tele: the desktop's address and session (TeachingListEntity's
 * data).
 */
public class RemoteASEntity extends TeachingListEntity {

    public RemoteASEntity(int code, String massage, DistanceTeachingEntity data) {
        super(code, massage, data);
    }
}
