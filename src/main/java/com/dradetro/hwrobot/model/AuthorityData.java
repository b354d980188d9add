/*
 * Holds the parsed rights reply: a code kept as text and a list of AuthorityInfo entries, one per
 * robot type; both are null until set.
 */
package com.dradetro.hwrobot.model;

import java.util.List;

/**
 * Robot rights of an account (l_jqrLimit_v2.robot): one AuthorityInfo per robot type.
 */
public class AuthorityData {

    private String code;
    private List<AuthorityInfo> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<AuthorityInfo> getData() {
        return data;
    }

    public void setData(List<AuthorityInfo> data) {
        this.data = data;
    }
}
