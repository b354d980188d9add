/*
 * Names three time units, YEAR, MONTH and WEEK, in that ordinal order.
 */
package hc.com.robot.util;

public enum TimeEnum {
    YEAR, //最大时间单位
    MONTH,
    WEEK,
}
