/*
 * A Realm-stored favorites group, keyed by a numeric id. It also holds a string groupId (Favorite
 * holds a groupId string too), an owner jwCode, a display name and a modifiable flag. Like
 * Favorite, it keeps op_style and sync_state ints that callers set.
 */
package com.dradetro.favoritestockdbservice.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class FavoriteGroup extends RealmObject implements Serializable {
    /**
     * Unique within the Realm table. This id is separate from groupId, so a lookup by either one
     * must query the matching field.
     */
    @PrimaryKey
    private long id;
    private String groupId;
    private String groupName;
    /**
     * False on a new instance, so a group is not modifiable until a caller sets it to true.
     */
    private boolean modifiable;
    private int op_style;
    private int sync_state;
    private String jwCode;
    /**
     * Kept as a String, not a number, so callers must parse it themselves. It is null until set.
     */
    private String count;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getJwCode() {
        return jwCode;
    }

    public void setJwCode(String jwCode) {
        this.jwCode = jwCode;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }

    public int getOp_style() {
        return op_style;
    }

    public void setOp_style(int op_style) {
        this.op_style = op_style;
    }

    public int getSync_state() {
        return sync_state;
    }

    public void setSync_state(int sync_state) {
        this.sync_state = sync_state;
    }
}
