/*
 * Text and color of one heading piece, which drawers pass to StockCanvas.drawTitle.
 */
package com.ixvino.android.stockcanvas.model;

/**
 * 坐标系标题
 */
public class Title {
    public String text;
    public int color;
}
