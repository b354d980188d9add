/*
 * A group row that adds a stock count. Its setters are overridden only to return this type, so
 * chained calls keep it.
 */
package com.dradetro.hwfavoritestock.bean;

import com.dradetro.favoritestockdbservice.model.FavoriteGroup;

public class GroupWithStockCountItem extends GroupNameItem{

    int stockCount;

    @Override
    public GroupWithStockCountItem setName(String name) {
        super.setName(name);
        return this;
    }


    @Override
    public GroupWithStockCountItem setId(String id) {
        super.setId(id);
        return this;
    }

    @Override
    public GroupWithStockCountItem setLocation(int location) {
        super.setLocation(location);
        return this;
    }

    /**
     * Returns a GroupWithStockCountItem, or null for a null group. Id and name are copied, and
     * stock count and location stay 0 until set.
     */
    public static GroupWithStockCountItem transFavoriteGroup2FavoriteGroupSelectItem(FavoriteGroup favoriteGroup){
        if (favoriteGroup==null){
            return null;
        }
        GroupWithStockCountItem item=new GroupWithStockCountItem();
        item.setId(favoriteGroup.getGroupId()).setName(favoriteGroup.getGroupName());

        return item;
    }

    public int getStockCount() {
        return stockCount;
    }

    public GroupWithStockCountItem setStockCount(int stockCount) {
        this.stockCount = stockCount;
        return this;
    }
}
