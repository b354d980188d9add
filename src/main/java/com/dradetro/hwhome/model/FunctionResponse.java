/*
 * Envelope of the getFunctionalArea response, wrapping a code, a message and one FunctionData
 * payload.
 */
package com.dradetro.hwhome.model;

public class FunctionResponse {

    private int code;
    private FunctionData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public FunctionData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
