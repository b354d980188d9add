/*
 * A pair of range bounds; calcMaxMin returns one and drawers copy it into their own max and min.
 */
package com.ixvino.android.stockcanvas.model;

public class MaxMin {
    public double max;
    public double min;

    public MaxMin() {
    }

    public MaxMin(double max, double min) {
        this.max = max;
        this.min = min;
    }
}
