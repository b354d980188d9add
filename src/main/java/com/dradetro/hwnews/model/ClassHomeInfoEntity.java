/*
 * Wraps one page of a getClassHomeInfo response: status fields, paging counters kept as Strings,
 * and the list of ClassHomeInfo entries that NewsDataManager hands back through its Observable.
 */
package com.dradetro.hwnews.model;

import java.util.ArrayList;
import java.util.List;

public class ClassHomeInfoEntity {

    private String state;
    private String msg;
    /**
     * The paging counters are Strings, so callers must parse them before doing arithmetic such as
     * comparing pageNo with totalPage.
     */
    private String pageNo;
    private String pageSize;
    private String totalPage;
    private String totalCount;
    /**
     * Starts as an empty list so getList is not null on a fresh object, but setList can replace it
     * with any value, including null.
     */
    private List<ClassHomeInfo> list = new ArrayList<>();

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }


    public String getTotalPage() {
        return totalPage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public List<ClassHomeInfo> getList() {
        return list;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }


    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setList(List<ClassHomeInfo> list) {
        this.list = list;
    }
}
