/*
 * Two sync codes that start at 1, so an int left at its default 0 matches neither.
 */
package com.dradetro.favoritestockdbservice.model;

public class SyncState {
    public static final int SYNC_STATE_NONE = 1;
    public static final int SYNC_STATE_COMPLETED = 2;
}
