/*
 * Declares a listener with three position hooks: a move start, a move stop and a swap.
 */
package com.dradetro.hwfavoritestock.calback;

public interface OnItemPositionListener {
    void onItemMoved(int fromPosition);
    void onItemMoveStop(int toPosition);
    void onItemSwap(int fromPosition, int toPosition);
}
