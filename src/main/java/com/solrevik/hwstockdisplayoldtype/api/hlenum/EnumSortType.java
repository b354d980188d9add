/*
 * Maps each sort direction to the integer that list requests send; getCode is the only way to
 * reach that number.
 */
package com.solrevik.hwstockdisplayoldtype.api.hlenum;

/**
 * A column's sort direction; the code is what the quote server's list requests take (0 none,
 * 1 ascending, 2 descending).
 */
public enum EnumSortType {
    TYPE_OF_NONE(0),
    TYPE_OF_UP(1),
    TYPE_OF_DOWN(2);

    private final int code;

    EnumSortType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
