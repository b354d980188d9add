/*
 * Stores a start and an end point, each as an x position, a price and an int index, through plain
 * accessors. Nothing checks that start comes before end or that x and index agree. StraightLine
 * has the same shape as a separate type.
 */
package com.solrevik.xjp.ui.stock.modal;

public class Ray {
    private float startX;
    private float priceStart;
    private float endX;
    private float priceEnd;
    private int endIndex;
    private int startIndex;

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getPriceStart() {
        return priceStart;
    }

    public void setPriceStart(float priceStart) {
        this.priceStart = priceStart;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getPriceEnd() {
        return priceEnd;
    }

    public void setPriceEnd(float priceEnd) {
        this.priceEnd = priceEnd;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
