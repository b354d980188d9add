/*
 * Holds one price-warning entry for a code, with parallel lists of values, texts and units plus
 * int flags; instances can be cloned, but the copy is shallow.
 */
package com.dradetro.quoteserver.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StockPriceWarningInfo implements Serializable,Cloneable {
    public static final int UNIT = 10000;
    /**
     * Starts at Integer.MIN_VALUE rather than 0, so an entry whose id was never set can be told
     * apart from one given id 0.
     */
    private int id = Integer.MIN_VALUE;
    private int type;
    private String code;
    private int used;
    private int index;
    private int opType;
    private boolean select;
    /**
     * The three lists start empty rather than null; getters hand back the live list and setters
     * replace the reference, so edits made through either write straight into this object.
     */
    private List<Double> value = new ArrayList<>();
    private List<String> content = new ArrayList<>();
    private List<String> unit = new ArrayList<>();


    /**
     * Object.clone copies fields one by one, so the clone shares the value, content and unit lists
     * with the original; adding to a list in one shows up in both.
     */
    @Override
    public StockPriceWarningInfo clone() throws CloneNotSupportedException {
        return (StockPriceWarningInfo) super.clone();
    }

    public String getCode() {
        return code;
    }

    public List<String> getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getOpType() {
        return opType;
    }

    public int getType() {
        return type;
    }

    public List<String> getUnit() {
        return unit;
    }

    public int getUsed() {
        return used;
    }

    public List<Double> getValue() {
        return value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(List<String> unit) {
        this.unit = unit;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public void setValue(List<Double> value) {
        this.value = value;
    }
}
