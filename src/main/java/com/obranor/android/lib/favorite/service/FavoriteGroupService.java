/*
 * Keeps FavoriteGroup rows in an ObjectBox store, keyed by jwcode and market, behind one lazily
 * created shared instance. Renames and deletions are not applied at once. Rows are instead flagged
 * OP_STYLE_DELETE or SYNC_STATE_NONE, so getNoneSynced can hand them to SyncStockService.
 * SyncStockService later clears the pair with deleteAll and writes back the server's groups. Reads
 * skip rows flagged deleted. findAll also asks FavoriteService for each group's favorite count, so
 * the two singletons call into each other.
 */
package com.obranor.android.lib.favorite.service;

import com.obranor.android.lib.favorite.FavoriteBoxStore;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;
import com.obranor.android.lib.favorite.modal.FavoriteGroup_;
import com.obranor.android.lib.favorite.modal.OpStyle;
import com.obranor.android.lib.favorite.modal.SyncState;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGroupService {
    // 服务操作
    private Box<FavoriteGroup> favoriteGroupBox;

    private FavoriteGroupService() {
        BoxStore boxStore = FavoriteBoxStore.getBoxStore();
        if (boxStore != null) {
            favoriteGroupBox = boxStore.boxFor(FavoriteGroup.class);
        }
    }

    private static FavoriteGroupService favoriteGroupService;

    /**
     * The lock is taken only while the instance is still null, and the second check stops two
     * threads that both saw null from building two instances.
     */
    public static FavoriteGroupService getInstance() {
        if (favoriteGroupService == null) {
            synchronized (FavoriteGroupService.class) {
                if (favoriteGroupService == null) {
                    favoriteGroupService = new FavoriteGroupService();
                }
            }
        }
        return favoriteGroupService;
    }
    /**
     * 保存分组
     *
     * @param favoriteGroup
     */
    public boolean save(FavoriteGroup favoriteGroup) {
        // ObjectBox put inserts a row whose id is 0 and overwrites the row with that id otherwise;
        // the result is true in every case.
        favoriteGroupBox.put(favoriteGroup);
        return true;
    }

    public void save(List<FavoriteGroup> favoriteGroup) {
        favoriteGroupBox.put(favoriteGroup);
    }

    public boolean update(FavoriteGroup favoriteGroup, String groupName) {
        favoriteGroup.setGroupName(groupName);
        // 已同步状态改成未同步
        favoriteGroup.setSync_state(SyncState.SYNC_STATE_NONE);
        favoriteGroupBox.put(favoriteGroup);
        return true;
    }

    /**
     * Soft delete: every row with this groupId, whatever its jwcode or market, is kept but flagged
     * deleted and unsynced so the next sync reports it. The group's favorites are then flagged the
     * same way.
     */
    public boolean deleteByGroupId(String groupId) {
        List<FavoriteGroup> list = favoriteGroupBox.query().equal(FavoriteGroup_.groupId, groupId).build().find();
        for (FavoriteGroup item : list) {
            item.setOp_style(OpStyle.OP_STYLE_DELETE);
            item.setSync_state(SyncState.SYNC_STATE_NONE);
            favoriteGroupBox.put(item);
        }

        // 删除组下面的自选
        FavoriteService.getInstance().deleteByGroupId(groupId);

        return true;
    }

    public boolean isGroupNameExists(String groupName, String jwcode, String market) {
        QueryBuilder<FavoriteGroup> builder =  favoriteGroupBox.query();
        builder.equal(FavoriteGroup_.jwcode, jwcode);
        builder.equal(FavoriteGroup_.market, market);
        builder.equal(FavoriteGroup_.groupName, groupName);
        builder.notEqual(FavoriteGroup_.op_style, OpStyle.OP_STYLE_DELETE);
        // Rows flagged deleted do not count, so a name freed by deleteByGroupId is available again
        // before any sync.
        Long size = builder.build().count();
        return size != 0;
    }

    /**
     * 是否存在相同的自选组id
     * @param groupId
     * @param jwcode
     * @param market
     * @return
     */
    public boolean isGroupIdExists(String groupId, String jwcode, String market) {
        // syncLocalData calls this while rebuilding groups, so a groupId sent twice by the server
        // is saved only once.
        QueryBuilder<FavoriteGroup> builder =  favoriteGroupBox.query();
        builder.equal(FavoriteGroup_.jwcode, jwcode);
        builder.equal(FavoriteGroup_.market, market);
        builder.equal(FavoriteGroup_.groupId, groupId);
        builder.notEqual(FavoriteGroup_.op_style, OpStyle.OP_STYLE_DELETE);
        Long size = builder.build().count();
        return size != 0;
    }

    public List<FavoriteGroup> findAll(String jwcode, String market) {
        QueryBuilder<FavoriteGroup> builder =  favoriteGroupBox.query();

        builder.equal(FavoriteGroup_.jwcode, jwcode);
        builder.equal(FavoriteGroup_.market, market);
        builder.notEqual(FavoriteGroup_.op_style, OpStyle.OP_STYLE_DELETE);

        List<FavoriteGroup> list = builder.build().find();
        // 分组去重
        List<FavoriteGroup> retData = new ArrayList<>();
        List<String> ids =  new ArrayList<>();
        FavoriteService favoriteService = FavoriteService.getInstance();
        for (FavoriteGroup item : list) {
            if (ids.contains(item.getGroupId())) {
                continue;
            }
            ids.add(item.getGroupId());
            // The count is set on the returned object only and is not written back to the box.
            item.setCount(favoriteService.getCountByGroupId(item.getGroupId()));
            retData.add(item);
        }
        return retData;
    }

    /**
     * @param jwcode
     * @param market
     */
    public void deleteAll(String jwcode, String market) {

        // Hard delete of all groups of the pair, including flagged and unsynced rows;
        // syncLocalData runs it before saving the server's groups.
        QueryBuilder<FavoriteGroup> builder =  favoriteGroupBox.query();
        builder.equal(FavoriteGroup_.jwcode, jwcode);
        builder.equal(FavoriteGroup_.market, market);
        Query<FavoriteGroup> query = builder.build();
        query.remove();
    }

    /**
     * 未同步数据
     * @param jwcode
     * @param market
     * @return
     */
    public  List<FavoriteGroup> getNoneSynced(String jwcode, String market) {
        // Unlike findAll, this keeps rows flagged OP_STYLE_DELETE, so pending deletions are
        // uploaded too.
        QueryBuilder<FavoriteGroup> builder =  favoriteGroupBox.query();
        builder.equal(FavoriteGroup_.jwcode, jwcode);
        builder.equal(FavoriteGroup_.market, market);
        builder.equal(FavoriteGroup_.sync_state, SyncState.SYNC_STATE_NONE);
        return  builder.build().find();
    }
}
