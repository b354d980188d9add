/*
 * Serializable bean that pairs a type string with a list of ListDetailsEntity items. The list is
 * stored as the caller's own object, and RemoteDetailEntity holds a list of these beans.
 */
package com.dradetro.remoteteach.model;

import java.io.Serializable;
import java.util.List;

public class SerciveEntity implements Serializable{

    private String type;
    private List<ListDetailsEntity>  msg;

    public SerciveEntity(String type, List<ListDetailsEntity> msg) {
        this.type = type;
        this.msg = msg;
    }

    public List<ListDetailsEntity> getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public void setMsg(List<ListDetailsEntity> msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }
}
