/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): where a float shows.
 */
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
