/*
 * Envelope of the getAd response: a status code, a message and one AdDataInfo payload.
 */
package com.dradetro.hwhome.model;

public class AdResponse {

    private int code;
    private AdDataInfo data;
    private String msg;

    public int getCode() {
        return code;
    }

    public AdDataInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

}
