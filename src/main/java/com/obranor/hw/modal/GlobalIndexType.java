/*
 * Four global index groups, each with a fixed integer id from 0 to 3, returned by getTypeId.
 */
package com.obranor.hw.modal;

public enum GlobalIndexType {
    INDEXEUR(0),
    INDEXAMERA(1),
    INDEXASIA(2),
    INDEXASIAZH(3),
    ;
    final int mTypeId;

    GlobalIndexType(int id) {
        this.mTypeId = id;
    }

    public int getTypeId() {
        return mTypeId;
    }
}
