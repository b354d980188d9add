/*
 * Holds the parsed strategies reply: a numeric code, unlike the text code of AuthorityData, and
 * the list of BEEData entries; data is null until set.
 */
package com.dradetro.hwrobot.model;

import java.util.List;

/**
 * The strategies of a stock (l_code_v2.robot).
 */
public class BEETitle {

    private int code;
    private List<BEEData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<BEEData> getData() {
        return data;
    }

    public void setData(List<BEEData> data) {
        this.data = data;
    }
}
