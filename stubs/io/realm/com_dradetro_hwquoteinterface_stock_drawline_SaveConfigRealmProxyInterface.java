/*
 * Stand-in for the interface Realm's bytecode transformer writes for com.dradetro.hwquoteinterface.stock.drawline.SaveConfig:
 * the realmGet$/realmSet$ accessors of its stored fields.
 */
package io.realm;

public interface com_dradetro_hwquoteinterface_stock_drawline_SaveConfigRealmProxyInterface {
    String realmGet$code();
    int realmGet$cycle();
    String realmGet$id();
    String realmGet$lastKlineDate();
    RealmList realmGet$mLineInfoList();
    int realmGet$style();
    short realmGet$type();
    void realmSet$code(String code);
    void realmSet$cycle(int cycle);
    void realmSet$id(String id);
    void realmSet$lastKlineDate(String lastKlineDate);
    void realmSet$mLineInfoList(RealmList mLineInfoList);
    void realmSet$style(int style);
    void realmSet$type(short type);
}
