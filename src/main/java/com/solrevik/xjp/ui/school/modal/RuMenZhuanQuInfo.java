/*
 * Serializable pair of a name and a list of RuMenArticleInfo entries, stored and returned by
 * reference without checks; the list stays null until its setter runs.
 */
package com.solrevik.xjp.ui.school.modal;

import java.io.Serializable;
import java.util.List;

public class RuMenZhuanQuInfo implements Serializable {


    private String name;
    private List<RuMenArticleInfo> ruMenArticleInfos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RuMenArticleInfo> getRuMenArticleInfos() {
        return ruMenArticleInfos;
    }

    public void setRuMenArticleInfos(List<RuMenArticleInfo> ruMenArticleInfos) {
        this.ruMenArticleInfos = ruMenArticleInfos;
    }
}
