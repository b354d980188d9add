/*
 * Payload of getFunctionalArea: a changeId plus the list of FunctionInfo entries for the home
 * function area.
 */
package com.dradetro.hwhome.model;

import java.util.List;

public class FunctionData {

    private int changeId;
    private List<FunctionInfo> kongoDistrictList;

    public int getChangeId() {
        return changeId;
    }

    public List<FunctionInfo> getKongoDistrictList() {
        return kongoDistrictList;
    }
}
