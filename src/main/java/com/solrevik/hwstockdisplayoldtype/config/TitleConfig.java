/*
 * Describes one table column header: its name, type, width, sort state and whether sorting is
 * allowed, built through chained setters that return the same instance.
 */
package com.solrevik.hwstockdisplayoldtype.config;

import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;

public class TitleConfig {
    String tableName;

    String tableType;

    /**
     * Starts unsorted and sortable, and the width stays 0 until setWidth is called.
     */
    EnumSortType enumSortType = EnumSortType.TYPE_OF_NONE;

    int width;

    boolean canSort = true;


    /**
     * Prints only the name, type and sort state; width and canSort are left out.
     */
    @Override
    public String toString() {
        return "TitleConfig{" +
                "tableName='" + tableName + '\'' +
                ", tableType='" + tableType + '\'' +
                ", enumSortType=" + enumSortType +
                '}';
    }

    public EnumSortType getEnumSortType() {
        return enumSortType;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTableType() {
        return tableType;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCanSort() {
        return canSort;
    }

    public TitleConfig setCanSort(boolean canSort) {
        this.canSort = canSort;
        return this;
    }

    /**
     * Stores the given value as is, so passing null replaces the TYPE_OF_NONE default with null.
     */
    public TitleConfig setEnumSortType(EnumSortType enumSortType) {
        this.enumSortType = enumSortType;
        return this;
    }

    public TitleConfig setTableName(String tableName) {
        this.tableName = tableName;
        return this;
    }

    public TitleConfig setTableType(String tableType) {
        this.tableType = tableType;
        return this;
    }

    public TitleConfig setWidth(int width) {
        this.width = width;
        return this;
    }
}
