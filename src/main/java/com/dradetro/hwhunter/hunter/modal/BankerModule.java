/*
 * One module entry held in a BankerEntity's child list, with nine string fields, matching getters
 * and setters, and no logic between them. Every value is kept as text, limit and versionId
 * included, so any numeric or version comparison must parse it first; unset fields stay null.
 */
package com.dradetro.hwhunter.hunter.modal;

public class BankerModule {
    /**
     * Capitalised like the field in BankerEntity; reached only through getName and setName.
     */
    private String Name;
    private String IOC;
    private String grayIOC;
    private String versionId;
    private String type;
    /**
     * zbid and storeZbid are separate fields; setting one never changes the other.
     */
    private String zbid;
    private String limit;
    private String content;
    private String storeZbid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGrayIOC() {
        return grayIOC;
    }

    public void setGrayIOC(String grayIOC) {
        this.grayIOC = grayIOC;
    }

    public String getIOC() {
        return IOC;
    }

    public void setIOC(String IOC) {
        this.IOC = IOC;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStoreZbid() {
        return storeZbid;
    }

    public void setStoreZbid(String storeZbid) {
        this.storeZbid = storeZbid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getZbid() {
        return zbid;
    }

    public void setZbid(String zbid) {
        this.zbid = zbid;
    }
}
