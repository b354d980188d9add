/*
 * Serializable holder for a title and a zbJJ string, with plain getters and setters and no list
 * item type.
 */
package com.dradetro.hwhunter.dragontiger.modal;

import java.io.Serializable;

public class Head implements Serializable {
    private String title;
    private String zbJJ;

    public String getTitle() {
        return title;
    }

    public String getZbJJ() {
        return zbJJ;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZbJJ(String zbJJ) {
        this.zbJJ = zbJJ;
    }

}
