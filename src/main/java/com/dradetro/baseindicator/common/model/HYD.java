package com.dradetro.baseindicator.common.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * One day of the market's rise/fall statistics (HYD_Send of the quote server): counts of rising,
 * falling, top and bottom stocks and the Shanghai/Shenzhen volumes, keyed by date.
 */
public class HYD extends RealmObject implements Serializable {
    private String date;
    private int iUP;
    private int iDown;
    private int iTop;
    private int iBottom;
    private double fshvol;
    private double fszvol;
    private double fshhyvol;
    private double fszhyvol;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getiUP() {
        return iUP;
    }

    public void setiUP(int iUP) {
        this.iUP = iUP;
    }

    public int getiDown() {
        return iDown;
    }

    public void setiDown(int iDown) {
        this.iDown = iDown;
    }

    public int getiTop() {
        return iTop;
    }

    public void setiTop(int iTop) {
        this.iTop = iTop;
    }

    public int getiBottom() {
        return iBottom;
    }

    public void setiBottom(int iBottom) {
        this.iBottom = iBottom;
    }

    public double getFshvol() {
        return fshvol;
    }

    public void setFshvol(double fshvol) {
        this.fshvol = fshvol;
    }

    public double getFszvol() {
        return fszvol;
    }

    public void setFszvol(double fszvol) {
        this.fszvol = fszvol;
    }

    public double getFshhyvol() {
        return fshhyvol;
    }

    public void setFshhyvol(double fshhyvol) {
        this.fshhyvol = fshhyvol;
    }

    public double getFszhyvol() {
        return fszhyvol;
    }

    public void setFszhyvol(double fszhyvol) {
        this.fszhyvol = fszhyvol;
    }

    /** A copy with iBottom and iDown negated. This object, which a shared map may hold, keeps its signs. */
    public HYD copyWithBottomAndDownNegated() {
        HYD copy = new HYD();
        copy.setDate(getDate());
        copy.setiUP(getiUP());
        copy.setiTop(getiTop());
        copy.setFshvol(getFshvol());
        copy.setFszvol(getFszvol());
        copy.setFshhyvol(getFshhyvol());
        copy.setFszhyvol(getFszhyvol());
        copy.setiBottom(-getiBottom());
        copy.setiDown(-getiDown());
        return copy;
    }
}
