/*
 * Lists feedback codes 1 to 7 as shorts, one per condition, with no gaps or repeats, so each value
 * maps to exactly one constant.
 */
package com.dradetro.quoteserver.model;

public class FeedBackType {

    public static final short FEEDBACK_NORUNNING = 1;         //1
    public static final short FEEDBACK_TOKENINVALID = 2;      //2
    public static final short FEEDBACK_VERSIONINVALID = 3;    //3
    public static final short FEEDBACK_MARKETREINIT = 4;      //4
    public static final short FEEDBACK_MARKETREKPSX = 5;      //5
    public static final short FEEDBACK_ACCOUNTLOGINBREAK = 6; //6
    public static final short FEEDBACK_BROADCASTFILEDATA = 7; //7

}
