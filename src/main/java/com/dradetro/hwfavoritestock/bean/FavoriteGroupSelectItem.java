/*
 * A selectable group row for a multi-type BaseQuickAdapter list, built from a FavoriteGroup. Its
 * setters return this type so chained calls keep it, and the item type decides which layout a row
 * uses.
 */
package com.dradetro.hwfavoritestock.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;

public class FavoriteGroupSelectItem extends GroupNameItem implements MultiItemEntity {
    /**
     * This name field hides the one in GroupNameItem, so getName and setName here read and write
     * only this copy.
     */
    String name;
    boolean selected;
    /**
     * Defaults to 1; the factory sets 0 for a group that cannot be modified.
     */
    private int itemType = 1;

    /**
     * Returns null for a null group. Only id and name are copied, and selected starts false.
     */
    public static FavoriteGroupSelectItem transFavoriteGroup2FavoriteGroupSelectItem(FavoriteGroup favoriteGroup) {
        if (favoriteGroup == null) {
            return null;
        }
        FavoriteGroupSelectItem item = new FavoriteGroupSelectItem();
        item.setId(favoriteGroup.getGroupId()).setName(favoriteGroup.getGroupName());
        if (!favoriteGroup.isModifiable()) {
            item.setItemType(0);
        }

        return item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public FavoriteGroupSelectItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    @Override
    public FavoriteGroupSelectItem setName(String name) {
        this.name = name;
        return this;
    }

    public FavoriteGroupSelectItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    @Override
    public FavoriteGroupSelectItem setId(String id) {
        this.id = id;
        return this;
    }
}
