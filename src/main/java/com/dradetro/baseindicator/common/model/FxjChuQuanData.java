/*
 * Holds one ex-rights record: a date plus five per-share adjustment values. They are exposed both
 * as public fields and as bean getters and setters that read and write those same fields.
 */
package com.dradetro.baseindicator.common.model;

import java.io.Serializable;

/**
 * Nothing initializes the fields, so a new instance holds 0 for the date and 0.0 for each value
 * until they are set.
 */
public class FxjChuQuanData implements Serializable{
    /**
     * 日期
     */
    public int m_lDate;
    /**
     * 每股现金分红(元),简称:每股分红
     */
    public double m_fPGJ;
    /**
     * 送转股合计(送股比例+转赠股比例 如:0.5 表示每10股送5股、转增0.5股, 默认:1.0)
     */
    public double m_fPGBL;
    /**
     * 每股配股合计(配股占总股本比例 如:0.5 表示每10股配5股, 默认:0.0)
     */
    public double m_fXJHL;
    /**
     * 每股配股价格(元),简称:配股底价
     */
    public double m_fAdd;
    /**
     * 每股配股现金流(大盘指数的的收盘价),简称:配股后收盘价
     */
    public double m_fMulit;

    /**
     * The accessor names keep the m_ prefix, so bean introspection sees properties such as m_fAdd
     * rather than fAdd.
     */
    public double getM_fAdd() {
        return m_fAdd;
    }

    public double getM_fMulit() {
        return m_fMulit;
    }

    public double getM_fPGBL() {
        return m_fPGBL;
    }

    public double getM_fPGJ() {
        return m_fPGJ;
    }

    public double getM_fXJHL() {
        return m_fXJHL;
    }

    public int getM_lDate() {
        return m_lDate;
    }

    public void setM_fAdd(double m_fAdd) {
        this.m_fAdd = m_fAdd;
    }

    public void setM_fMulit(double m_fMulit) {
        this.m_fMulit = m_fMulit;
    }

    public void setM_fPGBL(double m_fPGBL) {
        this.m_fPGBL = m_fPGBL;
    }

    public void setM_fPGJ(double m_fPGJ) {
        this.m_fPGJ = m_fPGJ;
    }

    public void setM_fXJHL(double m_fXJHL) {
        this.m_fXJHL = m_fXJHL;
    }

    public void setM_lDate(int m_lDate) {
        this.m_lDate = m_lDate;
    }
}
