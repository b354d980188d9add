/*
 * Balance record holding three float amounts, total, normal and present, plus an integer diamond
 * count, read and written only through plain getters and setters.
 */
package com.solrevik.xjp.ui.shop.modal;

public class ShopGold {
    @Override
    public String toString() {
        return "ShopGold{" +
                "total=" + total +
                ", normal=" + normal +
                ", present=" + present +
                ", diamond=" + diamond +
                '}';
    }

    /**
     * Each amount is set independently and nothing here keeps total equal to normal plus present,
     * so any such relation holds only if callers set it that way.
     */
    private float total;
    private float normal;
    private float present;
    private int diamond;

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public float getNormal() {
        return normal;
    }

    public void setNormal(float normal) {
        this.normal = normal;
    }

    public float getPresent() {
        return present;
    }

    public void setPresent(float present) {
        this.present = present;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public ShopGold(float total, float normal, float present, int diamond) {
        this.total = total;
        this.normal = normal;
        this.present = present;
        this.diamond = diamond;
    }

    /**
     * Leaves all four fields at zero.
     */
    public ShopGold() {
    }
}
