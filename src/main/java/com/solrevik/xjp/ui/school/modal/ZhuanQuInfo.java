/*
 * Plain Serializable holder pairing a section's type name with its ArticleVideoInfo items, set and
 * read through accessors.
 */
package com.solrevik.xjp.ui.school.modal;

import java.io.Serializable;
import java.util.List;

/**
 * A section of the school's articles: its type name and its articles.
 */
public class ZhuanQuInfo implements Serializable {
    private String typeName;
    /**
     * Null until set; a reader that walks it must check for null first.
     */
    private List<ArticleVideoInfo> listdata;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<ArticleVideoInfo> getListdata() {
        return listdata;
    }

    public void setListdata(List<ArticleVideoInfo> listdata) {
        this.listdata = listdata;
    }
}
