/*
 * Integer codes for three display modes: intelligent, on and off.
 */
package com.obranor.hw.modal;

public class CallAuction {

    //智能显示
    public final static int DISPLAY_INTELLIGENT = 1;

    //打开
    public final static int DISPLAY_ON = 2;

    //关闭
    public final static int DISPLAY_OFF = 3;

}
