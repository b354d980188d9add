/*
 * Receives scroll direction and velocities for a touch on an indexed view, and a notice when
 * scrolling at an index stops.
 */
package com.solrevik.hwstockdisplayoldtype.listener;

import android.view.View;

public interface DirectionScrollViewTouchCallback {

    //速度跟滑动方向
    void onTouch(View view, int index, int scrollDirection, int xVelocity, int yVelocity);

    void scrollStop(int index);
}
