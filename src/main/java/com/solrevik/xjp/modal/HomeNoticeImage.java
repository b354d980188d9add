/*
 * A serializable holder of one picture address, so that it can travel as an Intent extra.
 */
package com.solrevik.xjp.modal;

import java.io.Serializable;

/**
 * A notice picture of the home (its address), handed to the picture screen ImageZoomActivity.
 */
public class HomeNoticeImage implements Serializable {
    private String src;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
