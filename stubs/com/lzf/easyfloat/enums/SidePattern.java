/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): which edge a float sticks to.
 */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT, LEFT, RIGHT, TOP, BOTTOM, RESULT_LEFT, RESULT_RIGHT, RESULT_HORIZONTAL, RESULT_TOP, RESULT_BOTTOM, RESULT_VERTICAL, RESULT_SIDE
}
