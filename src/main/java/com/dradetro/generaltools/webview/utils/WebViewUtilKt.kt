/*
 * Adds a short view identity string, class name plus identity hash.
 */
@file:JvmName("WebViewUtilKt")

package com.dradetro.generaltools.webview.utils

import android.view.View

public fun View.printInfo() : String{
      return "viewInfo:"+javaClass.simpleName+"{"+Integer.toHexString(System.identityHashCode(this))+"}"
}
