/*
 * Top-level reply of PersonalPublicNewsApi.getNewsList: an int code, a message and the
 * PersonalPublicNewsData payload, all read-only through getters.
 */
package com.dradetro.hwnews.model;

public class PersonalPublicNewsResponse {

    private int code;
    private PersonalPublicNewsData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public PersonalPublicNewsData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

}
