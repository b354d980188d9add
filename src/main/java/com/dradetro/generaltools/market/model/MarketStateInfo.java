/*
 * Carries one market's trading state, as listed in MarketStateResponse and cached as a list by
 * MarketConfigServiceManager. It is a plain bean with a getter and a setter for each field. The
 * state and id are ints, while the day values and the icon reference are kept as Strings.
 */
package com.dradetro.generaltools.market.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written as part of the cached list, so any field
 * added later must also be serializable; every current field is a String or an int.
 */
public class MarketStateInfo implements Serializable {


    /**
     * 市场名称
     */
    private String name;

    /**
     * 市场缩写
     */
    private String no;

    /**
     * 交易状态
     */
    private int state;

    /**
     * 剩余时间
     */
    private String leftDays;

    /**
     * 状态信息
     */
    private String mark;

    /**
     * 本地图片id
     */
    private String icon;

    private int id;

    /**
     * 冷却时间
     */
    private String endDay;

    public String getEndDay() {
        return endDay;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getLeftDays() {
        return leftDays;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    public int getState() {
        return state;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDays(String leftDays) {
        this.leftDays = leftDays;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setState(int state) {
        this.state = state;
    }
}
