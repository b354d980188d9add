/*
 * A plain serializable description of one change to favorites: the owner (jwCode), the time and
 * version, the operation type, and the group and stock it touched. Unlike Favorite and
 * FavoriteGroup, it does not extend RealmObject, so Realm never stores it.
 */
package com.dradetro.favoritestockdbservice.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes instances serialized before the change fail to deserialize.
 */
public class FavoriteOperationRecord implements Serializable {
    private long id;
    private String jwCode;
    /**
     * Time and version are kept as opaque strings, and nothing here parses or checks them.
     */
    private String operationTime;
    private String version;
    private int operationType;
    private String groupId;
    private String groupName;
    private String stockCode;
    private short stockType;
    private String market;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getId() {
        return id;
    }

    public String getJwCode() {
        return jwCode;
    }

    public String getMarket() {
        return market;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getStockCode() {
        return stockCode;
    }

    public short getStockType() {
        return stockType;
    }

    public String getVersion() {
        return version;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJwCode(String jwCode) {
        this.jwCode = jwCode;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockType(short stockType) {
        this.stockType = stockType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
