/*
 * List row whose item type is whatever int it was given; it carries one count string.
 */
package com.dradetro.hwrobot.model.robot;

import com.dradetro.hwrobot.model.BaseMultiItem;

public class ImitateTitleInfo implements BaseMultiItem {
    private String count;
    private int type;

    public ImitateTitleInfo() {
    }

    /**
     * Takes the int type first and the count string second; the no-arg constructor leaves type at
     * 0.
     */
    public ImitateTitleInfo(int type,String count) {
        this.type=type;
        this.count=count;
    }

    public String getCount() {
        return count;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }
}
