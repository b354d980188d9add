/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): called with the float's
 * view once it is laid out, to bind it.
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
