/*
 * Serializable bean for one point of a series: a float price, a long total and an int min, with no
 * validation.
 */
package com.obranor.hw.struct;

import java.io.Serializable;

public class FenShiData implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances be read back after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = 1L;
    private float newPrice;
    private long total;
    private int min;

    public int getMin() {
        return min;
    }
    public void setMin(int min) {
        this.min = min;
    }
    public float getNewPrice() {
        return newPrice;
    }
    public void setNewPrice(float newPrice) {
        this.newPrice = newPrice;
    }
    public long getTotal() {
        return total;
    }
    public void setTotal(long total) {
        this.total = total;
    }
}
