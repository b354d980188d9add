/*
 * A group name row with a selected flag and a BaseQuickAdapter item type, which defaults to 1. It
 * writes the inherited name and id fields directly rather than declaring its own, so the
 * base-class getters see the same values.
 */
package com.dradetro.hwfavoritestock.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GroupNameSelectItem extends GroupNameItem implements MultiItemEntity {

    boolean selected;
    private int itemType=1;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public GroupNameSelectItem setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public GroupNameSelectItem setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Like the other setters, this returns this type so a chain stays typed as
     * GroupNameSelectItem.
     */
    public GroupNameSelectItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public GroupNameSelectItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
