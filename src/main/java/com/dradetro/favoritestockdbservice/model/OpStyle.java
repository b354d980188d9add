/*
 * Int codes 0 to 3 for no-op, new, update and delete operations.
 */
package com.dradetro.favoritestockdbservice.model;

public class OpStyle {
    public static final int OP_STYLE_NONE = 0;
    public static final int OP_STYLE_NEW = 1;
    public static final int OP_STYLE_UPDATE = 2;
    public static final int OP_STYLE_DELETE = 3;
}
