/*
 * Serializable record of one favorite group belonging to a jwcode and market, with op_style and
 * sync_state codes, a stock count and an editable flag. ObjectBox stores it through FavoriteGroup_
 * and FavoriteGroupCursor, whose property lists must match these fields.
 */
package com.obranor.android.lib.favorite.modal;

import java.io.Serializable;

public class FavoriteGroup implements Serializable {
    /**
     * A fixed value keeps Java serialization of stored or sent groups readable as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID=1L;
    /**
     * 0 before the first put; FavoriteGroupCursor.put sets it to the id the store assigned.
     */
    private long id;
    private String groupId;
    private String groupName;

    /**
     * Together with market, this is the same pair that ConfigService uses to key the sync state.
     */
    private String jwcode;

    /**
     * 该组股票所属市场
     * 缺省最后一节，如SH|HS|
     */
    private String market;
    /**
     * 操作状态
     *
     * 1. 普通
     * 2. 新增，表明要同步至服务器
     * 3. 修改，表明要同步至服务器
     * 4. 删除，表明要同步至服务器
     *
     */
    private int op_style;
    /**
     * 同步状态
     */
    private int sync_state;
    /**
     * 股票数量
     */
    private long count;

    /**
     * 是否可编辑
     */
    private boolean modifiable;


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

    public String getJwcode() {
        return jwcode;
    }

    public void setJwcode(String jwcode) {
        this.jwcode = jwcode;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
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

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * FavoriteGroupCursor.put stores true as 1 and false as 0.
     */
    public boolean isModifiable() {
        return modifiable;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = modifiable;
    }
}
