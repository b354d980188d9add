/*
 * Declares a single callback taking a current item string and an emptiness flag.
 */
package com.dradetro.hwfavoritestock.calback;

public interface DeleteGroupCallBack {
    void delete(String currentItem,boolean isEmpty);
}
