/*
 * Maps animation progress to a breathing curve: a sine rise from 0 to 1 over the first third, then
 * a squared sine fall back to 0.
 */
package com.dradetro.hwrobot.util;

import android.animation.TimeInterpolator;

/**
 * describe： 呼吸插值器，前三分之一为正弦曲线，其余部分为正弦曲线的平方
 */

public class BraetheInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        float PI=3.1416f;
        float n=6;
        float x=input*n;
        float ret=0;
        // x spans 0 to 6 and part is 2, so x=0 gives 0, x=1 gives 0.5 and x near 2 gives 1.
        if(x>=ret&&x<(1-0.6666666f)*n) {
            float part=n*(1/3f);
            ret=(float) (0.5*Math.sin(PI/part*(x-part/2-0))+0.5);

        } else if(x>=(1-0.6666666f)*n&&x<n) {
            // At x=2 the sine is 1, so the square is 1; at x=6 the sine is -1, giving 0.
            ret=(float) Math.pow(0.5*Math.sin(PI/(0.6666666f*n)*(x-(8/3f)*n/2-0))+0.5,2);
        }
        return ret;
    }
}
