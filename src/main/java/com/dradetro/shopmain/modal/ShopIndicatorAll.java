/*
 * Pairs a type string with a list of ShopIndicator items; ShoppingApi.getIndicatorList returns a
 * list of these.
 */
package com.dradetro.shopmain.modal;

import java.util.List;

public class ShopIndicatorAll {

    private String type;
    private List<ShopIndicator> items;

    @Override
    public String toString() {
        // Items print through the list's own toString, or as null when unset.
        return "ShopIndicatorAll{"
            + "type='" + type + '\''
            + ", items=" + items
            + '}';
    }

    public List<ShopIndicator> getItems() {
        return items;
    }

    public String getType() {
        return type;
    }

    public void setItems(List<ShopIndicator> items) {
        this.items = items;
    }

    public void setType(String type) {
        this.type = type;
    }
}
