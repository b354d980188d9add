/*
 * Holds the parsed favourites reply: a numeric code and the list of IronStockFavoriteEntity rows,
 * one per favourite stock; data is null until setData runs.
 */
package com.dradetro.hwrobot.ui.robotiron.model;

import java.util.List;

/**
 * Iron's favourite stocks (l_userStock.robot).
 */
public class IronStockFavorite {

    private int code;
    private List<IronStockFavoriteEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<IronStockFavoriteEntity> getData() {
        return data;
    }

    public void setData(List<IronStockFavoriteEntity> data) {
        this.data = data;
    }
}
