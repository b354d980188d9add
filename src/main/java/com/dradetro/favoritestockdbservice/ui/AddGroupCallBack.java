/*
 * Receives the add-group dialog's result; addResult defaults to doing nothing, so implementers
 * override it only when needed.
 */
package com.dradetro.favoritestockdbservice.ui;

public interface AddGroupCallBack {

    /**
     * Called with true when the group was added and false when the add failed.
     */
    default void addResult(Boolean isSuccess) {

    }

}
