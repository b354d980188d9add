/*
 * Callback that receives a group index through setGroupIndex.
 */
package com.solrevik.xjp.ui.quote.util;

public interface CommonGroupListener {
    public void setGroupIndex(int index);
}
