/*
 * Holds one stored drawing line: its type code, color, width, style and hide flag, plus three
 * anchor points, each made of an index along the chart data and a price. The public getters and
 * setters pass through the realmGet$/realmSet$ methods of the Realm proxy interface. On a plain
 * instance those only read and write the fields, while a Realm-managed proxy can override them to
 * reach the database, so outside code should use the accessors and not the fields.
 * DrawLineDataService creates these objects from canvas lines, and a SaveConfig's line list stores
 * them.
 */
package com.dradetro.hwquoteinterface.stock.drawline;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dradetro_hwquoteinterface_stock_drawline_DrawLineDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class DrawLineData extends RealmObject implements Serializable,
        com_dradetro_hwquoteinterface_stock_drawline_DrawLineDataRealmProxyInterface {

    /**
     * When Realm creates the object as a managed proxy, the object context is injected here; an
     * instance made with new skips this and stays unmanaged.
     */
    public DrawLineData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Primary key: when saved through insertOrUpdate, lines with the same id end up as one stored
     * object, so each line in a list needs its own value. DrawLineDataService fills it from the
     * new object's hash code.
     */
    @PrimaryKey
    private long id;

    /**
     * Reads through realmGet$id so that a managed proxy returns the stored key rather than the
     * Java field.
     */
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * DrawLineDataService.convertToBaseDrawLine accepts 1 to 5 here; any other value gives no line
     * when the data is read back.
     */
    protected int drawLineType; //画线类型
    /**
     * Kept as a string and copied unchanged in both conversions.
     */
    protected  String drawLineColor;//画线颜色
    protected  int drawLineWidth;//画线 宽度
    protected  int drawLineStyle;//画线 样式
    /**
     * An int copied unchanged in both conversions; nothing here reads it to decide anything.
     */
    protected  int drawLineHide;     //画线显示


    /**
     * Stored with BaseDrawLine.getNeedMove added, so a saved index is offset from the on-screen
     * index by that shift, e.g. on-screen 10 with a shift of 3 is stored as 13.
     */
    protected int startIndex;       //画线在当前View 中，走势图中的开始位置
    protected int endIndex;
    /**
     * Third anchor index, paired with otherPrice; both conversions copy it for every line type,
     * whether or not that type draws with it.
     */
    protected int otherIndex;

    /**
     * The float type limits stored prices to float precision.
     */
    protected float startPrice;     //开始和结束的 价格, 用来确定 画线的在走中的具体位置
    protected float endPrice;
    protected float otherPrice;

    public int getDrawLineType() {
        return realmGet$drawLineType();
    }

    public void setDrawLineType(int drawLineType) {
        realmSet$drawLineType(drawLineType);
    }

    public String getDrawLineColor() {
        return realmGet$drawLineColor();
    }

    public void setDrawLineColor(String drawLineColor) {
        realmSet$drawLineColor(drawLineColor);
    }

    public int getDrawLineWidth() {
        return realmGet$drawLineWidth();
    }

    public void setDrawLineWidth(int drawLineWidth) {
        realmSet$drawLineWidth(drawLineWidth);
    }

    public int getDrawLineStyle() {
        return realmGet$drawLineStyle();
    }

    public void setDrawLineStyle(int drawLineStyle) {
        realmSet$drawLineStyle(drawLineStyle);
    }

    public int getDrawLineHide() {
        return realmGet$drawLineHide();
    }

    public void setDrawLineHide(int drawLineHide) {
        realmSet$drawLineHide(drawLineHide);
    }

    public int getStartIndex() {
        return realmGet$startIndex();
    }

    public void setStartIndex(int startIndex) {
        realmSet$startIndex(startIndex);
    }

    public int getEndIndex() {
        return realmGet$endIndex();
    }

    public void setEndIndex(int endIndex) {
        realmSet$endIndex(endIndex);
    }

    /**
     * Prices come back exactly as they were set; unlike the indices, they get no offset.
     */
    public float getStartPrice() {
        return realmGet$startPrice();
    }

    public void setStartPrice(float startPrice) {
        realmSet$startPrice(startPrice);
    }

    public float getEndPrice() {
        return realmGet$endPrice();
    }

    public void setEndPrice(float endPrice) {
        realmSet$endPrice(endPrice);
    }

    public int getOtherIndex() {
        return realmGet$otherIndex();
    }

    public void setOtherIndex(int otherIndex) {
        realmSet$otherIndex(otherIndex);
    }

    public float getOtherPrice() {
        return realmGet$otherPrice();
    }

    public void setOtherPrice(float otherPrice) {
        realmSet$otherPrice(otherPrice);
    }

    /**
     * The realmGet$ and realmSet$ bodies from here on are the unmanaged path: they touch only the
     * fields, with no checks or conversion.
     */
    @Override
    public String realmGet$drawLineColor() {
        return drawLineColor;
    }

    @Override
    public int realmGet$drawLineHide() {
        return drawLineHide;
    }

    @Override
    public int realmGet$drawLineStyle() {
        return drawLineStyle;
    }

    @Override
    public int realmGet$drawLineType() {
        return drawLineType;
    }

    @Override
    public int realmGet$drawLineWidth() {
        return drawLineWidth;
    }

    @Override
    public int realmGet$endIndex() {
        return endIndex;
    }

    @Override
    public float realmGet$endPrice() {
        return endPrice;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$otherIndex() {
        return otherIndex;
    }

    @Override
    public float realmGet$otherPrice() {
        return otherPrice;
    }

    @Override
    public int realmGet$startIndex() {
        return startIndex;
    }

    @Override
    public float realmGet$startPrice() {
        return startPrice;
    }

    @Override
    public void realmSet$drawLineColor(String drawLineColor) {
        this.drawLineColor = drawLineColor;
    }

    @Override
    public void realmSet$drawLineHide(int drawLineHide) {
        this.drawLineHide = drawLineHide;
    }

    @Override
    public void realmSet$drawLineStyle(int drawLineStyle) {
        this.drawLineStyle = drawLineStyle;
    }

    @Override
    public void realmSet$drawLineType(int drawLineType) {
        this.drawLineType = drawLineType;
    }

    @Override
    public void realmSet$drawLineWidth(int drawLineWidth) {
        this.drawLineWidth = drawLineWidth;
    }

    @Override
    public void realmSet$endIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    @Override
    public void realmSet$endPrice(float endPrice) {
        this.endPrice = endPrice;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$otherIndex(int otherIndex) {
        this.otherIndex = otherIndex;
    }

    @Override
    public void realmSet$otherPrice(float otherPrice) {
        this.otherPrice = otherPrice;
    }

    @Override
    public void realmSet$startIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public void realmSet$startPrice(float startPrice) {
        this.startPrice = startPrice;
    }
}
