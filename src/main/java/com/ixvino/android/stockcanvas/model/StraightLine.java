/*
 * Plain mutable holder of two points, all 0 until set. X is an int bar count where the newest bar
 * (index size - 1) is 1, and Y is a float price.
 */
package com.ixvino.android.stockcanvas.model;

/**
 * A line drawn by hand on the chart. X values are bar positions counted from the newest bar
 * (sections.size() - index), Y values are prices.
 */
public class StraightLine {
    private int startX;
    private float startY;
    private int endX;
    private float endY;

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }
}
