/*
 * Serializable bean for one group of the area-code list: an id, a name and its CountryCode
 * entries. HwAreaSelectActivity builds a list of these from the asset JSON through fastjson.
 */
package com.dradetro.hwloginlib.areacode;

import com.dradetro.generaltools.user.CountryCode;

import java.io.Serializable;
import java.util.List;

public class AreaPhoneEntity implements Serializable {

    private String id;
    private String name;
    private List<CountryCode> child;

    public List<CountryCode> getChild() {
        return child;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setChild(List<CountryCode> child) {
        this.child = child;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
