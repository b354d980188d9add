/*
 * Serializable code and message pair; toLazyResponse copies both into a new raw LazyResponse whose
 * data field stays null.
 */
package com.dradetro.hwrobot.response;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String message;

    public LazyResponse toLazyResponse(){
        LazyResponse response = new LazyResponse();
        response.code = this.code;
        response.message = this.message;
        return response;
    }
}
