/*
 * Gson model for a payload with a jn string and a zb list of per-id entries;
 * IndicatorStateUtil.init reads both.
 */
package com.dradetro.generaltools.indicator;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndicatorData {

    @SerializedName("jn")
    private String jn;
    @SerializedName("zb")
    private List<IndicatorStateEntity> zb;

    public String getJn() {
        return jn;
    }

    public List<IndicatorStateEntity> getZb() {
        return zb;
    }
}
