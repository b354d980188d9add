/*
 * Stand-in for the interface Realm's bytecode transformer writes for com.dradetro.hwquoteinterface.stock.drawline.DrawLineData:
 * the realmGet$/realmSet$ accessors of its stored fields.
 */
package io.realm;

public interface com_dradetro_hwquoteinterface_stock_drawline_DrawLineDataRealmProxyInterface {
    String realmGet$drawLineColor();
    int realmGet$drawLineHide();
    int realmGet$drawLineStyle();
    int realmGet$drawLineType();
    int realmGet$drawLineWidth();
    int realmGet$endIndex();
    float realmGet$endPrice();
    long realmGet$id();
    int realmGet$otherIndex();
    float realmGet$otherPrice();
    int realmGet$startIndex();
    float realmGet$startPrice();
    void realmSet$drawLineColor(String drawLineColor);
    void realmSet$drawLineHide(int drawLineHide);
    void realmSet$drawLineStyle(int drawLineStyle);
    void realmSet$drawLineType(int drawLineType);
    void realmSet$drawLineWidth(int drawLineWidth);
    void realmSet$endIndex(int endIndex);
    void realmSet$endPrice(float endPrice);
    void realmSet$id(long id);
    void realmSet$otherIndex(int otherIndex);
    void realmSet$otherPrice(float otherPrice);
    void realmSet$startIndex(int startIndex);
    void realmSet$startPrice(float startPrice);
}
