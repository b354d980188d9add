/*
 * Realm model for one price warning, holding an int primary key, a code, a numeric type and a text
 * body; PriceWarningDB filters on code and type and sorts by id.
 */
package com.dradetro.quoteserver.pricewarning;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class PriceWarning extends RealmObject implements Serializable {
    /**
     * Unique key, so PriceWarningDB's insertOrUpdate replaces any stored warning with the same id.
     */
    @PrimaryKey
    private int id;
    protected String code;
    protected int type;
    protected String warningContent;

    public PriceWarning() {
    }

    /**
     * Widens the stored int id to long.
     */
    public long getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWarningContent() {
        return warningContent;
    }

    public void setWarningContent(String warningContent) {
        this.warningContent = warningContent;
    }

}
