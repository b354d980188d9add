/*
 * Response envelope holding a code, a message and a list of MarketStateInfo. It has only getters,
 * so nothing in this code sets its fields.
 */
package com.dradetro.generaltools.market.model;

import java.util.List;

public class MarketStateResponse {


    private int code;
    private String msg;
    private List<MarketStateInfo> data;

    public int getCode() {
        return code;
    }

    public List<MarketStateInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }


}
