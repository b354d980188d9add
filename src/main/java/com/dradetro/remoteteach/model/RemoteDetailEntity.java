/*
 * Serializable bean for a remote-detail response. It holds a result string, two version strings, a
 * list of SerciveEntity groups, and state and reset strings, each reachable through an unvalidated
 * getter and setter.
 */
package com.dradetro.remoteteach.model;

import java.io.Serializable;
import java.util.List;

public class RemoteDetailEntity implements Serializable{

    private String result;
    private String jxversion; //教学端版本
    private String kfversion; //客服端版本
    /**
     * The constructor and setList store the caller's list object itself. A caller that later
     * changes that list also changes what getList returns.
     */
    private List<SerciveEntity> list;
    private String state;
    private String reset;

    public RemoteDetailEntity( String result, String jxversion, String kfversion, List<SerciveEntity> list, String state, String reset) {
        this.result = result;
        this.jxversion = jxversion;
        this.kfversion = kfversion;
        this.list = list;
        this.state = state;
        this.reset = reset;
    }

    @Override
    public String toString() {
        return "LoginEntity{" +
                "jxversion='" + jxversion + '\'' +
                ", kfversion='" + kfversion + '\'' +
                ", serciveLst=" + list +
                ", result='" + result + '\'' +
                '}';
    }

    public String getJxversion() {
        return jxversion;
    }

    public String getKfversion() {
        return kfversion;
    }

    public List<SerciveEntity> getList() {
        return list;
    }

    public String getReset() {
        return reset;
    }

    public String getResult() {
        return result;
    }

    public String getState() {
        return state;
    }

    public void setJxversion(String jxversion) {
        this.jxversion = jxversion;
    }

    public void setKfversion(String kfversion) {
        this.kfversion = kfversion;
    }

    public void setList(List<SerciveEntity> list) {
        this.list = list;
    }

    public void setReset(String reset) {
        this.reset = reset;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setState(String state) {
        this.state = state;
    }
}
