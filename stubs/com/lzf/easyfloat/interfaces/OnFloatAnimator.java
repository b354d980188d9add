/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): the float's show and hide
 * animations (null means none).
 */
package com.lzf.easyfloat.interfaces;

public interface OnFloatAnimator {
}
