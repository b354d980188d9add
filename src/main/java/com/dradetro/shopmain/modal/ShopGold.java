/*
 * Holds a balance as three float amounts and an integer diamond count, reached through
 * PersonInfo.getGold. Each field is set on its own, and none is computed from the others.
 */
package com.dradetro.shopmain.modal;

public class ShopGold {

    private float total;
    private float normal;
    private float present;
    private int diamond;

    public ShopGold() {
    }

    public ShopGold(float total, float normal, float present, int diamond) {
        this.total = total;
        this.normal = normal;
        this.present = present;
        this.diamond = diamond;
    }

    @Override
    public String toString() {
        // Floats print with a decimal part: new ShopGold(12f, 10f, 2f, 3) gives
        // ShopGold{total=12.0, normal=10.0, present=2.0, diamond=3}.
        return "ShopGold{"
            + "total=" + total
            + ", normal=" + normal
            + ", present=" + present
            + ", diamond=" + diamond
            + '}';
    }

    public int getDiamond() {
        return diamond;
    }

    public float getNormal() {
        return normal;
    }

    public float getPresent() {
        return present;
    }

    public float getTotal() {
        return total;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setNormal(float normal) {
        this.normal = normal;
    }

    public void setPresent(float present) {
        this.present = present;
    }

    public void setTotal(float total) {
        this.total = total;
    }
}
