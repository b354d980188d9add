/*
 * Names three int display modes for call auction, numbered 1 to 3.
 */
package com.dradetro.quoteserver.model;

public class CallAuction {

    public static final int DISPLAY_INTELLIGENT = 1;
    public static final int DISPLAY_ON = 2;
    public static final int DISPLAY_OFF = 3;

}
