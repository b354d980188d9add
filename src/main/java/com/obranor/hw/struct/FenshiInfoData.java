/*
 * Pairs a FenShiInfo snapshot with a list of FenShiData points and a push flag. The getters return
 * the stored references, which are null until set.
 */
package com.obranor.hw.struct;

import java.io.Serializable;
import java.util.List;

public class FenshiInfoData implements Serializable {
    private FenShiInfo info;
    private List<FenShiData> data;
    private boolean push;

    public FenShiInfo getInfo() {
        return info;
    }

    public void setInfo(FenShiInfo info) {
        this.info = info;
    }

    public List<FenShiData> getData() {
        return data;
    }

    public void setData(List<FenShiData> data) {
        // Keeps the caller's list rather than a copy, so later changes to that list show through
        // getData.
        this.data = data;
    }

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }
}
