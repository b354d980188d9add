/*
 * Abstract base for a line drawn over a stock chart, holding up to three anchors (start, end,
 * other), each a bar index plus a price, together with style codes for color, width, extension and
 * visibility. Subclasses supply draw and the hit test judgeBelongRegion. The point getters turn an
 * anchor into screen coordinates: x is the mid of a layout section counted back from the last one
 * and shifted by needMove, and y comes from the canvas's getYaxis for the price. mLayout is always
 * taken from mStockCanvas, so the two stay paired. clone returns a shallow copy that shares the
 * same canvas and layout.
 */
package com.ixvino.android.stockcanvas.model;

import android.graphics.Canvas;

import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockcanvas.view.StockCanvasLayout;

public abstract class BaseDrawLine implements Cloneable {

    public static final float DRAW_LINE_RADIUS = 10f;
    public static final float TOUCH_DISTANCE = 20f;
    /**
     * Values for drawLineHide; 0 means shown, which is also the field's default value.
     */
    public static final int LINE_SHOW = 0;
    public static final int LINE_HIDE = 1;
    protected int drawLineType;
    protected String drawLineColor = "#1D8EFF";
    /**
     * Width and style hold the enums' int codes, not enum constants; both defaults are 0 (Thin,
     * BothSideExtend).
     */
    protected int drawLineWidth = LineWidth.Thin.getWidth();
    protected int drawLineStyle = LineStyle.BothSideExtend.getStyle();
    protected int drawLineHide;
    /**
     * Indices count back from the newest section, so 0 is the last section in mLayout.mSections.
     */
    protected int startIndex;
    protected int endIndex;
    protected float startPrice;
    protected float endPrice;
    protected boolean select;

    protected float otherPrice;
    protected int otherIndex;

    /**
     * Offset subtracted from every anchor's section position in the getters, shifting all anchors
     * by the same number of sections.
     */
    protected int needMove;

    StockCanvasLayout mLayout;
    StockCanvas mStockCanvas;

    /**
     * The layout is read from the canvas here, so the canvas must be non-null and already have its
     * layout.
     */
    public BaseDrawLine(StockCanvas stockCanvas) {
        mStockCanvas = stockCanvas;
        mLayout = mStockCanvas.getLayout();
    }


    public abstract void draw(Canvas canvas);

    public abstract boolean judgeBelongRegion(float eventX, float eventY);

    /**
     * Codes stored in drawLineType; a subclass can use them to say which shape it is.
     */
    public enum LineType {
        NONE(0),
        STRAIGHT_LINE(1),
        PASSAGE_LINE(2),
        RECTANGLE_LINE(3),
        GOLDEN_SECTION_LINE(4),
        PERCENTAGR_LINE(5);

        protected int type;

        LineType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum LineWidth {
        Thin(0),
        Middle(1),
        Wide(2);

        protected int width;

        LineWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }
    }

    public enum LineStyle {
        BothSideExtend(0),
        RightSideExtend(1),
        NoSideExtend(2);

        protected int style;

        LineStyle(int style) {
            this.style = style;
        }

        public int getStyle() {
            return style;
        }
    }


    public String getDrawLineColor() {
        return drawLineColor;
    }

    public int getDrawLineHide() {
        return drawLineHide;
    }

    public int getDrawLineStyle() {
        return drawLineStyle;
    }

    public int getDrawLineType() {
        return drawLineType;
    }

    public int getDrawLineWidth() {
        return drawLineWidth;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public float getEndPrice() {
        return endPrice;
    }

    public int getNeedMove() {
        return needMove;
    }

    public int getOtherIndex() {
        return otherIndex;
    }

    public float getOtherPrice() {
        return otherPrice;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public float getStartPrice() {
        return startPrice;
    }

    public StockCanvas getStockCanvas() {
        return mStockCanvas;
    }

    public boolean isSelect() {
        return select;
    }

    public void setDrawLineColor(String drawLineColor) {
        this.drawLineColor = drawLineColor;
    }

    public void setDrawLineHide(int drawLineHide) {
        this.drawLineHide = drawLineHide;
    }

    public void setDrawLineStyle(int drawLineStyle) {
        this.drawLineStyle = drawLineStyle;
    }

    public void setDrawLineType(int drawLineType) {
        this.drawLineType = drawLineType;
    }

    public void setDrawLineWidth(int drawLineWidth) {
        this.drawLineWidth = drawLineWidth;
    }

    /**
     * Negative indices are clamped to 0 here; prices are stored unchecked.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = Math.max(0, startIndex);
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = Math.max(0, endIndex);
    }

    public void setOtherIndex(int otherIndex) {
        this.otherIndex = Math.max(0, otherIndex);
    }

    public void setEndPrice(float endPrice) {
        this.endPrice = endPrice;
    }

    public void setNeedMove(int needMove) {
        this.needMove = needMove;
    }

    public void setOtherPrice(float otherPrice) {
        this.otherPrice = otherPrice;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setStartPrice(float startPrice) {
        this.startPrice = startPrice;
    }

    /**
     * mLayout is taken from the new canvas as well, so x and y positions both follow the new
     * canvas.
     */
    public void setStockCanvas(StockCanvas stockCanvas) {
        this.mStockCanvas = stockCanvas;
        this.mLayout = stockCanvas.getLayout();
    }

    public float getStartPointX() {
        // The position is clamped only below: with 10 sections, index 3 and needMove 2 it reads
        // section 4, while index 12 gives max(-3, 0) = 0, the first section; index plus needMove
        // must not be negative or the get goes past the end.
        return mLayout.mSections.get(Math.max(mLayout.mSections.size() -1- getStartIndex() - needMove, 0)).mid;
    }

    public float getStartPointY() {
        // Y depends only on the price and the current canvas scaling, so it moves when the canvas
        // rescales.
        return mStockCanvas.getYaxis(getStartPrice());
    }

    public float getEndPointX() {
        return mLayout.mSections.get(Math.max(mLayout.mSections.size()-1 - getEndIndex() - needMove, 0)).mid;
    }

    public float getEndPointY() {
        return mStockCanvas.getYaxis(getEndPrice());
    }

    public float getOtherPointX() {
        return mLayout.mSections.get(Math.max(mLayout.mSections.size()-1 - getOtherIndex() - needMove, 0)).mid;
    }

    public float getOtherPointY() {
        return mStockCanvas.getYaxis(getOtherPrice());
    }

    @Override
    public BaseDrawLine clone() {
        try {
            // Object.clone copies fields shallowly, so the copy and the original share
            // mStockCanvas and mLayout.
            return (BaseDrawLine) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        // Because the class implements Cloneable, super.clone() does not throw here and this null
        // return is not reached.
        return null;
    }
}
