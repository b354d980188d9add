/*
 * Holds one news response: a numeric code, a message, the list of NewDetailsMode items and a
 * NewsInfoPageMode page, each reached through plain getters and setters. The code is an Integer,
 * so it can be null when unset.
 */
package com.solrevik.xjp.common.modal;

import java.util.List;

public class NewsInfoEntity {
    private Integer code;
    private List<NewDetailsMode> data;
    private String msg;

    private NewsInfoPageMode page;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<NewDetailsMode> getData() {
        return data;
    }

    public void setData(List<NewDetailsMode> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public NewsInfoPageMode getPage() {
        return page;
    }

    public void setPage(NewsInfoPageMode page) {
        this.page = page;
    }
}
