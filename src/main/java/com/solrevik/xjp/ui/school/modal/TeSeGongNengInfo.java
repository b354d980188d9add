/*
 * Serializable group that pairs a name with a list of ArticleVideoInfo items, and
 * DradetroClassInfo holds a list of these groups. Both accessors store and return the same
 * references.
 */
package com.solrevik.xjp.ui.school.modal;

import java.io.Serializable;
import java.util.List;

public class TeSeGongNengInfo implements Serializable{

    private String name;
    private List<ArticleVideoInfo> teSeArticles;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ArticleVideoInfo> getTeSeArticles() {
        return teSeArticles;
    }

    public void setTeSeArticles(List<ArticleVideoInfo> teSeArticles) {
        this.teSeArticles = teSeArticles;
    }
}
