/*
 * Plain serializable data holder for one market entry on a market's "more" page: a numeric id, a
 * display name, a page-select marker, the short market type and a params string. Values arrive
 * through the all-argument constructor or the setters, and the getters return them unchanged;
 * nothing is validated or derived.
 */
package com.dradetro.hwquoteinterface.quotation.model;

import java.io.Serializable;

/**
 * 市场查看更多时使用的ENTITY
 */
public class MarketInfo implements Serializable {

    /**
     * 讯宝市场id
     */
    private int id;
    /**
     * 市场名称
     */
    private String name;
    /**
     * 某个市场更多页面,对studyquotation 中对应的市场传递的标记参数
     */
    private String pageSelect;
    /**
     * 对应讯宝sdk中的市场ID，用于向服务器请求数据
     */
    private short marketType;
    /**
     * 获取讯宝sdk，传输用的数据ID
     */
    private String marketParams;

    public MarketInfo() {
    }

    /**
     * Arguments are stored as given, so null strings and any short value are accepted. Pass them
     * in exactly this order: pageSelect and marketParams are both String, and a swap would still
     * compile.
     */
    public MarketInfo(int id, String name, String pageSelect, short marketType, String marketParams) {
        this.id = id;
        this.name = name;
        this.pageSelect = pageSelect;
        this.marketType = marketType;
        this.marketParams = marketParams;
    }

    public int getId() {
        return id;
    }

    public String getMarketParams() {
        return marketParams;
    }

    public short getMarketType() {
        return marketType;
    }

    public String getName() {
        return name;
    }

    public String getPageSelect() {
        return pageSelect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarketParams(String marketParams) {
        this.marketParams = marketParams;
    }

    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageSelect(String pageSelect) {
        this.pageSelect = pageSelect;
    }
}
