/*
 * Holds one entry made of an int id, a Drawable to show and a text string, and only stores what
 * the constructor or setters put in. The no-argument constructor leaves id at zero and image and
 * textId null.
 */
package com.dradetro.hwquoteinterface.stock.model;

import android.graphics.drawable.Drawable;

public class MoreFuntionInfo {

    private int id;
    private Drawable image;//图片
    private String textId;//文字描述id

    public MoreFuntionInfo() {

    }

    public MoreFuntionInfo(int id, Drawable image, String textId) {
        this.id = id;
        this.image = image;
        this.textId = textId;
    }

    public int getId() {
        return id;
    }

    public Drawable getImage() {
        return image;
    }

    public String getTextId() {
        return textId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }
}
