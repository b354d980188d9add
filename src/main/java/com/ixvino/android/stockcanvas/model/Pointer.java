/*
 * Plain mutable holder: x is an int bar offset and y a float price, both 0 until set.
 */
package com.ixvino.android.stockcanvas.model;

/**
 * One corner of a hand-drawn polygon: a bar position counted from the newest bar, and a price.
 */
public class Pointer {
    private int x;
    private float y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
