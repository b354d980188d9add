/*
 * Holds one bundle of school data: the int ArticleUpdateNum, four separate ArticleVideoInfo
 * entries and a list of TeSeGongNengInfo groups. Each field is read and replaced through its own
 * getter and setter, and nothing is computed or checked. The int starts at zero and every
 * reference starts null until its setter runs. The list is stored as passed, so changes made
 * through the returned list are seen by every holder of that list.
 */
package com.solrevik.xjp.ui.school.modal;

import java.util.List;

public class DradetroClassInfo {

    /**
     * The name starts with a capital letter, so the setter can assign it without this; the
     * parameter differs only in case.
     */
    private int ArticleUpdateNum;

    private ArticleVideoInfo zaoPanFenXiInfo;

    private ArticleVideoInfo niuGuZhuanQuInfo;

    private ArticleVideoInfo ruMenZhuanQuInfo;

    private ArticleVideoInfo dingKeZhuanQuInfo;

    private List<TeSeGongNengInfo> gongNengInfos;

    public int getArticleUpdateNum() {
        return ArticleUpdateNum;
    }

    public void setArticleUpdateNum(int articleUpdateNum) {
        ArticleUpdateNum = articleUpdateNum;
    }

    public ArticleVideoInfo getZaoPanFenXiInfo() {
        return zaoPanFenXiInfo;
    }

    public void setZaoPanFenXiInfo(ArticleVideoInfo zaoPanFenXiInfo) {
        this.zaoPanFenXiInfo = zaoPanFenXiInfo;
    }

    public ArticleVideoInfo getNiuGuZhuanQuInfo() {
        return niuGuZhuanQuInfo;
    }

    public void setNiuGuZhuanQuInfo(ArticleVideoInfo niuGuZhuanQuInfo) {
        this.niuGuZhuanQuInfo = niuGuZhuanQuInfo;
    }

    public List<TeSeGongNengInfo> getGongNengInfos() {
        return gongNengInfos;
    }

    public void setGongNengInfos(List<TeSeGongNengInfo> gongNengInfos) {
        this.gongNengInfos = gongNengInfos;
    }

    public ArticleVideoInfo getRuMenZhuanQuInfo() {
        return ruMenZhuanQuInfo;
    }

    public void setRuMenZhuanQuInfo(ArticleVideoInfo ruMenZhuanQuInfo) {
        this.ruMenZhuanQuInfo = ruMenZhuanQuInfo;
    }

    public ArticleVideoInfo getDingKeZhuanQuInfo() {
        return dingKeZhuanQuInfo;
    }

    public void setDingKeZhuanQuInfo(ArticleVideoInfo dingKeZhuanQuInfo) {
        this.dingKeZhuanQuInfo = dingKeZhuanQuInfo;
    }
}
