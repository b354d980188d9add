/*
 * Models one row of a group-management list for the adapter library's multi-type adapter:
 * getItemType hands back itemType, one of the four ITEM constants, which the adapter uses to tell
 * row kinds apart. Setters return this so a row can be built in one chained expression.
 */
package com.dradetro.favoritestockdbservice.ui.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GroupManagerItem implements MultiItemEntity {
    public static final int ITEM_CANT_SELECT=0;
    public static final int ITEM_UN_SELECT=1;
    public static final int ITEM_SELECTED=2;
    public static final int ITEM_ADD=3;

    @Override
    public int getItemType() {
        return itemType;
    }

    String id;
    String name;
    boolean selected;
    int location;
    /**
     * Rows default to ITEM_UN_SELECT until setItemType is called.
     */
    private int itemType=ITEM_UN_SELECT;


    public GroupManagerItem setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    public GroupManagerItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public GroupManagerItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public GroupManagerItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }
}
