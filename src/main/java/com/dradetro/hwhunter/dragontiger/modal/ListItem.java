/*
 * Top node of the list hierarchy: ListItem holds indicator fields (storeZbid, zbName, zbJJ, state)
 * and a list of Data groups, which in turn hold DataChild rows. Its item type 0 sits above Data's
 * 1 and DataChild's 2. All fields are plain strings or lists that are stored as given, with no
 * checks.
 */
package com.dradetro.hwhunter.dragontiger.modal;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ListItem implements MultiItemEntity ,Serializable{

    private String storeZbid;
    private String zbName;

    private String zbJJ;

    private String state;

    private List<Data> data;

    /**
     * Fixed at 0 for every ListItem, the outermost level.
     */
    @Override
    public int getItemType() {
        return 0;
    }


    public String getStoreZbid() {
        return storeZbid;
    }

    public String getZbName() {
        return zbName;
    }

    public String getZbJJ() {
        return zbJJ;
    }

    public String getState() {
        return state;
    }

    public List<Data> getData() {
        return data;
    }

    public void setStoreZbid(String storeZbid) {
        this.storeZbid = storeZbid;
    }

    public void setZbName(String zbName) {
        this.zbName = zbName;
    }

    public void setZbJJ(String zbJJ) {
        this.zbJJ = zbJJ;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
