/*
 * Serializable event that carries a type string plus either a generic data payload or a stock
 * title. Each constructor sets the type and at most one of the two optional fields. The other
 * field stays null until its setter is called, and toString prints all three.
 */
package com.dradetro.hwquoteinterface.common;

import java.io.Serializable;

public class QuoteMsgEvent<T> implements Serializable {
    /**
     * This field is package-private, unlike the others. Serializing the event succeeds only if the
     * runtime payload is itself serializable.
     */
    T data;
    private String type;
    private String stockTitle;

    public QuoteMsgEvent(String type) {
        this.type = type;
    }

    public QuoteMsgEvent(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public QuoteMsgEvent(String type, String stockTitle) {
        this.type = type;
        this.stockTitle = stockTitle;
    }

    @Override
    public String toString() {
        return "QuoteMsgEvent{" +
                "type='" + type + '\'' +
                ", data=" + data +
                ", stockTitle='" + stockTitle + '\'' +
                '}';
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
