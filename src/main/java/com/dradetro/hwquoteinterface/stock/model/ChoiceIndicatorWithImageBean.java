/*
 * Describes one selectable indicator row for a multi-type list adapter. It holds a display name,
 * two int ids and a checked flag, and it reports its row type as the int of a nested enum so the
 * adapter can choose a layout for each row. Most setters return the bean, so calls can be chained
 * after construction.
 */
package com.dradetro.hwquoteinterface.stock.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Title:选择指标
 **/

public class ChoiceIndicatorWithImageBean implements MultiItemEntity {

    /**
     * Both constructors set this to NORMAL_VIEW. getItemType dereferences it, so it has to stay
     * non-null.
     */
    ItemType itemType;
    boolean checked;
    int indicatorHwId;
    int indicatorId;
    String name;

    public ChoiceIndicatorWithImageBean(String name, int indicatorId, int indicatorHwId) {
        this.name = name;
        this.indicatorId = indicatorId;
        this.indicatorHwId = indicatorHwId;
        this.checked = false;
        this.itemType = ItemType.NORMAL_VIEW;
    }

    public ChoiceIndicatorWithImageBean() {
        this.itemType = ItemType.NORMAL_VIEW;
    }

    /**
     * Returns the enum's int, for example 0 for NORMAL_VIEW and 3 for HONG. The adapter keys its
     * layouts on this value.
     */
    @Override
    public int getItemType() {
        return itemType.type;
    }

    public int getIndicatorHwId() {
        return indicatorHwId;
    }

    public int getIndicatorId() {
        return indicatorId;
    }

    public ItemType getItemTypeEnum() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public ChoiceIndicatorWithImageBean setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    /**
     * Unlike most setters here, this one returns void, so it cannot sit inside a setter chain.
     */
    public void setIndicatorHwId(int indicatorHwId) {
        this.indicatorHwId = indicatorHwId;
    }

    public ChoiceIndicatorWithImageBean setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
        return this;
    }

    public ChoiceIndicatorWithImageBean setItemType(ItemType itemType) {
        this.itemType = itemType;
        return this;
    }

    public ChoiceIndicatorWithImageBean setName(String name) {
        this.name = name;
        return this;
    }

    public enum ItemType {
        /*普通*/
        NORMAL_VIEW(0),
        /*镖*/
        BIAO(1),
        /*金*/
        JI(2),
        /*红*/
        HONG(3);

        final int type;

        ItemType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

}
