/*
 * Carries the leading stock of a block together with that block's name. It is a plain Serializable
 * bean with getters and setters and no checks on any value.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;

/**
 * The leading stock of a block (领涨股): its code, type and name, the block it leads, its price and
 * rise rate.
 */
public class MaxUpRateStock implements Serializable {
    private String code;
    /**
     * type and marketType are plain short codes, and nothing in this class limits their values.
     */
    private short type;
    private String name;
    private String blkName;
    private short marketType;
    /**
     * price and rate carry no unit or scale here and default to 0. rate is stored on its own and
     * is never derived from price.
     */
    private double price;
    private double rate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBlkName() {
        return blkName;
    }

    public void setBlkName(String blkName) {
        this.blkName = blkName;
    }

    public short getMarketType() {
        return marketType;
    }

    public void setMarketType(short marketType) {
        this.marketType = marketType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
