/*
 * Envelope for the news list returned by NewsApi.getNewsList: a numeric code and message, a page
 * object of type NewsInfoPageMode, and the items as a list of NewDetailsMode.
 */
package com.dradetro.hwnews.model;

import java.util.List;

public class NewsInfoEntity {

    /**
     * An Integer, not an int, so an absent code is null, and unboxing it directly would throw a
     * NullPointerException.
     */
    private Integer code;
    private String msg;
    private NewsInfoPageMode page;
    private List<NewDetailsMode> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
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

    public List<NewDetailsMode> getData() {
        return data;
    }

    public void setData(List<NewDetailsMode> data) {
        this.data = data;
    }

}
