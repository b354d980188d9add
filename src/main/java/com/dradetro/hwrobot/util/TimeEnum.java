/*
 * Three period units, year, month and week, carrying no data.
 */
package com.dradetro.hwrobot.util;

public enum TimeEnum {
    YEAR (),
    MONTH (),
    WEEK ();

    TimeEnum(){}
}
