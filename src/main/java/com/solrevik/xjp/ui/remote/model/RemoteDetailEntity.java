/*
 * Holds a remote detail reply as five strings and a list of SerciveEntity, with a plain getter and
 * setter for each. Because it is Serializable, it can be put into an Intent or Bundle, provided
 * the list elements are serializable too.
 */
package com.solrevik.xjp.ui.remote.model;

import java.io.Serializable;
import java.util.List;

public class RemoteDetailEntity implements Serializable{

    private String result;
    private String jxversion;
    private String kfversion;
    private String state;
    private String reset;
    private List<SerciveEntity> list;

    /**
     * Parameters come in the order result, jxversion, kfversion, list, state, reset, which differs
     * from the field order. Since the strings share one type, swapped arguments still compile.
     */
    public RemoteDetailEntity(String result, String jxversion, String kfversion, List<SerciveEntity> list, String state, String reset) {
        this.result = result;
        this.jxversion = jxversion;
        this.kfversion = kfversion;
        this.list = list;
        this.state = state;
        this.reset = reset;
    }

    public String getReset() {
        return reset;
    }

    public void setReset(String reset) {
        this.reset = reset;
    }

    public List<SerciveEntity> getList() {
        return list;
    }

    public void setList(List<SerciveEntity> list) {
        this.list = list;
    }

    public String getJxversion() {
        return jxversion;
    }

    public void setJxversion(String jxversion) {
        this.jxversion = jxversion;
    }

    public String getKfversion() {
        return kfversion;
    }

    public void setKfversion(String kfversion) {
        this.kfversion = kfversion;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // The text is labelled LoginEntity and leaves out state and reset, so logs show four of
        // the six fields.
        return "LoginEntity{" +
                "jxversion='" + jxversion + '\'' +
                ", kfversion='" + kfversion + '\'' +
                ", serciveLst=" + list +
                ", result='" + result + '\'' +
                '}';
    }
}
