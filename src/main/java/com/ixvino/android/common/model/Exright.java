/*
 * Groups the price-adjustment styles a chart series can use as a nested enum with three constants.
 */
package com.ixvino.android.common.model;

public class Exright {
    public enum Style {
        //不复权
        NORMAL,
        BACKWARD,
        FORWARD
    }
}
