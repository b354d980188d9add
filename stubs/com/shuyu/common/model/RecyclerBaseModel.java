/*
 * Stand-in for CarGuo's CommonRecycler (com.shuyu:common-recycler, not served): a row's model; its
 * layout id picks the holder type registered with CommonRecyclerManager, its extra tag is free for
 * the holder (the load-more row keeps its state there).
 */
package com.shuyu.common.model;

public class RecyclerBaseModel implements java.io.Serializable {

    private int resLayoutId;
    private int extraTag;

    public int getResLayoutId() {
        return resLayoutId;
    }

    public void setResLayoutId(int resLayoutId) {
        this.resLayoutId = resLayoutId;
    }

    public int getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(int extraTag) {
        this.extraTag = extraTag;
    }
}
