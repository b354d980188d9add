/*
 * Realm-stored pair of a market name and an int date; the setters accept any value, so a null name
 * or a zero date is stored as given.
 */
package com.ixvino.android.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * 功能描述：Market的名字与日期
 */

public class StockMarket extends RealmObject implements Serializable {

    private String name; //市场类型名字
    private int date; //日期

    public StockMarket() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }
}
