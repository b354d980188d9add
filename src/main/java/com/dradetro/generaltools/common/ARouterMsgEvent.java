/*
 * Serializable message that pairs a type string with either a generic payload or a stock title and
 * optional anchor. Each constructor fills the type plus one of those combinations and leaves the
 * rest null; setters can fill the others later, and toString prints all four fields.
 */
package com.dradetro.generaltools.common;

import java.io.Serializable;

public class ARouterMsgEvent <T> implements Serializable {
    /**
     * Java serialization of the event succeeds only if the runtime payload is itself serializable
     * or null.
     */
    T data;

    @Override
    public String toString() {
        return "ARouterMsgEvent{" +
                "data=" + data +
                ", type='" + type + '\'' +
                ", stockTitle='" + stockTitle + '\'' +
                ", anchor='" + anchor + '\'' +
                '}';
    }

    private String type;
    private String stockTitle;

    /**
     * Sets only type and payload; stockTitle and anchor stay null.
     */
    public ARouterMsgEvent(String type, T data) {
        this.type = type;
        this.data=data;
    }


    private String anchor;

    public ARouterMsgEvent(String type) {
        this.type = type;
    }

    public ARouterMsgEvent(String type, String stockTitle) {
        this.type = type;
        this.stockTitle = stockTitle;
    }

    public ARouterMsgEvent(String type, String stockTitle, String anchor) {
        this.type = type;
        this.stockTitle = stockTitle;
        this.anchor = anchor;
    }

    public String getAnchor() {
        return anchor;
    }

    public T getData() {
        return data;
    }

    public String getStockTitle() {
        return stockTitle;
    }

    public String getType() {
        return type;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStockTitle(String stockTitle) {
        this.stockTitle = stockTitle;
    }

    public void setType(String type) {
        this.type = type;
    }
}
