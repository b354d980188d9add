/*
 * Holds five int project codes as constants; the values are not consecutive.
 */
package com.dradetro.quoteserver.model;

public class Project {

    public static final int PDT_GSLR = 10;
    public static final int PDT_YZSG = 14;
    public static final int PDT_WPJN = 22;
    public static final int PDT_GNJN = 24;
    public static final int PDT_GNTJ = 25;

}
