/*
 * Holds four distinct int constants, 0 through 3, naming three item states and an add action.
 */
package com.dradetro.hwfavoritestock.config;

public class GroupOperateType {
    public static final int ITEM_CANT_SELECT = 0;
    public static final int ITEM_UN_SELECT = 1;
    public static final int ITEM_SELECTED = 2;

    public static final int ITEM_ADD = 3;
}
