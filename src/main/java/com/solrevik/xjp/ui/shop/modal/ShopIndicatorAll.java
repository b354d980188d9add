/*
 * Groups a list of ShopIndicator items under a type string; there is no value constructor, so both
 * fields stay null until their setters run.
 */
package com.solrevik.xjp.ui.shop.modal;

import java.util.List;

public class ShopIndicatorAll {

    private String type;
    private List<ShopIndicator> items;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ShopIndicator> getItems() {
        return items;
    }

    public void setItems(List<ShopIndicator> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ShopIndicatorAll{" +
                "type='" + type + '\'' +
                ", items=" + items +
                '}';
    }
}
