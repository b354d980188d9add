/*
 * Integer sync_state codes; neither equals 0, the default of an unset field.
 */
package com.obranor.android.lib.favorite.modal;

public class SyncState {

    /**
     * 初始状态
     */
    public static final int SYNC_STATE_NONE = 1;
    /**
     * 同步已经完毕
     */
    public static final int SYNC_STATE_COMPLETED = 2;
}
