/*
 * Stand-in for ypx ImagePicker (com.ypx.yimagepicker:androidx, not served): the selection settings that presenters receive.
 */
package com.ypx.imagepicker.bean.selectconfig;

public class BaseSelectConfig {
    private int maxCount = 1;

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
