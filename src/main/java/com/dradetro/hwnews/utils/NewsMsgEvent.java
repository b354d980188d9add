/*
 * The type is fixed at construction and read through getType, telling subscribers which list was
 * marked read.
 */
package com.dradetro.hwnews.utils;

/**
 * Posted on the EventBus when every message of a type ("1" personal, "2" public) was marked read.
 */
public class NewsMsgEvent {

    private String type;

    public NewsMsgEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
