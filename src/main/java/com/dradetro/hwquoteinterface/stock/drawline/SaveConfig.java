/*
 * Holds every drawing line saved for one chart, together with the stock code, stock type, cycle
 * and style that identify the chart, and a last K-line date string. DrawLineDB builds the primary
 * key from those four fields when saving and queries on the same fields when loading, so configs
 * with equal values in all four are stored as one record. Like DrawLineData, its accessors go
 * through realmGet$/realmSet$, so a Realm-managed proxy can take over storage. It also carries the
 * same RealmModule annotation as DrawLineDB.
 */
package com.dradetro.hwquoteinterface.stock.drawline;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmModule;
import io.realm.com_dradetro_hwquoteinterface_stock_drawline_SaveConfigRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.List;

/**
 * 画线保存数据
 */
@RealmModule(library = true, allClasses = true)
public class SaveConfig extends RealmObject implements Serializable,
        com_dradetro_hwquoteinterface_stock_drawline_SaveConfigRealmProxyInterface {

    /**
     * A managed proxy gets its object context injected here; a config made with new stays
     * unmanaged.
     */
    public SaveConfig() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Null until DrawLineDB.saveDrawLine sets it from code, type, cycle and style.
     */
    @PrimaryKey
    private String id;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Realm names these columns after the fields, and DrawLineDB queries "code", "type", "cycle"
     * and "style" by name, so renaming a field breaks those queries.
     */
    String code;    //股票代码
    short type;     //股票类型
    int cycle;      //周期
    int style;      //样式
    /**
     * Null on a fresh instance until setLineInfoList runs.
     */
    RealmList<DrawLineData> mLineInfoList;  //画线数据

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public short getType() {
        return realmGet$type();
    }

    public void setType(short type) {
        realmSet$type(type);
    }

    public int getCycle() {
        return realmGet$cycle();
    }

    public void setCycle(int cycle) {
        realmSet$cycle(cycle);
    }

    public int getStyle() {
        return realmGet$style();
    }

    public void setStyle(int style) {
        realmSet$style(style);
    }

    /**
     * Returns the list itself, so changes made by the caller go straight into this config; on a
     * managed object they need a write transaction.
     */
    public List<DrawLineData> getLineInfoList() {
        return realmGet$mLineInfoList();
    }

    public void setLineInfoList(List<DrawLineData> mLineInfoList) {
        // Installs a new list and copies the given items into it, so later changes to the argument
        // do not reach this config.
        realmSet$mLineInfoList(new RealmList<DrawLineData>());
        this.realmGet$mLineInfoList().addAll(mLineInfoList);
    }

    /**
     * Stored and returned exactly as given, with no date parsing.
     */
    String lastKlineDate;

    public String getLastKlineDate() {
        return realmGet$lastKlineDate();
    }

    public void setLastKlineDate(String s) {
        realmSet$lastKlineDate(s);
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public int realmGet$cycle() {
        return cycle;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lastKlineDate() {
        return lastKlineDate;
    }

    /**
     * The raw RealmList type is used here, while getLineInfoList exposes it as List<DrawLineData>.
     */
    @Override
    public RealmList realmGet$mLineInfoList() {
        return mLineInfoList;
    }

    @Override
    public int realmGet$style() {
        return style;
    }

    @Override
    public short realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public void realmSet$cycle(int cycle) {
        this.cycle = cycle;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastKlineDate(String lastKlineDate) {
        this.lastKlineDate = lastKlineDate;
    }

    @Override
    public void realmSet$mLineInfoList(RealmList mLineInfoList) {
        this.mLineInfoList = mLineInfoList;
    }

    @Override
    public void realmSet$style(int style) {
        this.style = style;
    }

    @Override
    public void realmSet$type(short type) {
        this.type = type;
    }
}
