/*
 * Three distinct int codes, 1 to 3; zero, an unset int's default, matches none.
 */
package com.dradetro.quoteserver.model;

public class WarningPushType {
    public static final int PushOnceAndDel = 1;
    public static final int PushOnce = 2;
    public static final int AlwaysPush = 3;
}
