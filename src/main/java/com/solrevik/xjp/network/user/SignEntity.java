/*
 * Holds a sign-in response's returnNews and state strings as a Serializable bean, created either
 * empty and filled through setters or with both values at once.
 */
package com.solrevik.xjp.network.user;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 用户签到Entity
 * </pre>
 */
public class SignEntity implements Serializable{

    /**
     * Both fields stay null until a setter runs.
     */
    public SignEntity(){

    }

    public SignEntity(String returnNews, String state) {
        this.returnNews = returnNews;
        this.state = state;
    }

    private String returnNews;

    private String state;

    public String getReturnNews() {
        return returnNews;
    }

    public void setReturnNews(String returnNews) {
        this.returnNews = returnNews;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
