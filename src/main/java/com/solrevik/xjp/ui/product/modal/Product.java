/*
 * Plain holder for one product row, set and read through accessors; all three values are text, and
 * icon is the logo's address rather than an image, so whoever shows the row must load it.
 */
package com.solrevik.xjp.ui.product.modal;

/**
 * A product of the product page (product/getProducts): its name, overview and logo url.
 */
public class Product {
    private String name;
    private String overview;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
