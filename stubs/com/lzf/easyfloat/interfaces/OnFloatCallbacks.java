/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): a float's life events.
 */
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    void dismiss();
}
