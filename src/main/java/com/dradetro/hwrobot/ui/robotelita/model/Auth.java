/*
 * Holds eight string flags, each starting as "0", behind plain getters and setters. Implementing
 * Serializable lets an instance go through Java object serialization, so renaming or removing a
 * field changes its serialized form.
 */
package com.dradetro.hwrobot.ui.robotelita.model;

import java.io.Serializable;

public class Auth implements Serializable {
    /**
     * Every flag defaults to the string "0" rather than null, so a fresh instance answers "0" from
     * each getter until a setter runs.
     */
    private String dhfqx = "0";
    private String hqqx = "0";
    private String lhbdnyxqx = "0";
    private String lhbjnsfqx = "0";
    private String lhbndxsqx = "0";
    private String qtzqx = "0";
    private String hyqx = "0";
    private String tpqx = "0";

    public String getDhfqx() {
        return dhfqx;
    }

    public String getHqqx() {
        return hqqx;
    }

    public String getHyqx() {
        return hyqx;
    }

    public String getLhbdnyxqx() {
        return lhbdnyxqx;
    }

    public String getLhbjnsfqx() {
        return lhbjnsfqx;
    }

    public String getLhbndxsqx() {
        return lhbndxsqx;
    }

    public String getQtzqx() {
        return qtzqx;
    }

    public String getTpqx() {
        return tpqx;
    }

    /**
     * Each setter stores its value without checks, so passing null makes the matching getter
     * return null instead of "0".
     */
    public void setDhfqx(String dhfqx) {
        this.dhfqx = dhfqx;
    }

    public void setHqqx(String hqqx) {
        this.hqqx = hqqx;
    }

    public void setHyqx(String hyqx) {
        this.hyqx = hyqx;
    }

    public void setLhbdnyxqx(String lhbdnyxqx) {
        this.lhbdnyxqx = lhbdnyxqx;
    }

    public void setLhbjnsfqx(String lhbjnsfqx) {
        this.lhbjnsfqx = lhbjnsfqx;
    }

    public void setLhbndxsqx(String lhbndxsqx) {
        this.lhbndxsqx = lhbndxsqx;
    }

    public void setQtzqx(String qtzqx) {
        this.qtzqx = qtzqx;
    }

    public void setTpqx(String tpqx) {
        this.tpqx = tpqx;
    }
}
