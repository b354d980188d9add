/*
 * Stores Favorite rows, each a stockCode and stockType inside a group, and links them to a user
 * only through groupId. Methods taking jwcode and market first turn them into group ids with
 * getGroupIds, which goes through FavoriteGroupService.findAll. They then match favorites by
 * membership in that array. Local edits flag rows with an op_style and SYNC_STATE_NONE instead of
 * removing them. saveSync, deleteAll and the list save are what SyncStockService uses to replace
 * local rows with the server's copy.
 */
package com.obranor.android.lib.favorite.service;

import com.obranor.android.lib.favorite.FavoriteBoxStore;
import com.obranor.android.lib.favorite.modal.Favorite;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;
import com.obranor.android.lib.favorite.modal.FavoriteGroup_;
import com.obranor.android.lib.favorite.modal.Favorite_;
import com.obranor.android.lib.favorite.modal.OpStyle;
import com.obranor.android.lib.favorite.modal.SyncState;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class FavoriteService {
    // 服务操作
    private Box<Favorite> favoriteBox;
    /**
     * Both boxes stay null if the store was unavailable when the singleton was built;
     * findAllByGroupId is the only method here that checks for that.
     */
    private Box<FavoriteGroup> favoriteGroupBox;

    private FavoriteService() {
        BoxStore boxStore = FavoriteBoxStore.getBoxStore();
        if (boxStore != null) {
            favoriteBox = boxStore.boxFor(Favorite.class);
            favoriteGroupBox = boxStore.boxFor(FavoriteGroup.class);
        }
    }

    private static FavoriteService favoriteService;

    /**
     * Same double-checked lazy creation as FavoriteGroupService.getInstance.
     */
    public static FavoriteService getInstance() {
        if (favoriteService == null) {
            synchronized (FavoriteService.class) {
                if (favoriteService == null) {
                    favoriteService = new FavoriteService();
                }
            }
        }
        return favoriteService;
    }

    /**
     * 保存自选
     *
     * @param favorite
     */
    public boolean save(Favorite favorite) {
        // The key is stockCode, stockType and groupId. When rows with that key exist, each is
        // revived as OP_STYLE_NEW and unsynced, and the passed object itself is not stored. Only
        // when none exist is the passed object put.
        List<Favorite> list = favoriteBox.query()
                .equal(Favorite_.stockCode, favorite.getStockCode())
                .equal(Favorite_.stockType, favorite.getStockType())
                .equal(Favorite_.groupId, favorite.getGroupId())
                .build().find();
        if (list.size()>0) {
            for (Favorite item:list) {
                item.setOp_style(OpStyle.OP_STYLE_NEW);
                item.setSync_state(SyncState.SYNC_STATE_NONE);
                favoriteBox.put(item);
            }

        } else {
            favoriteBox.put(favorite);
        }

        return true;
    }

    public void saveSync(Favorite favorite) {
        // Used when applying server data. Rows with the same key are removed rather than revived,
        // so the key ends up with one row holding the passed object's fields.
        List<Favorite> list = favoriteBox.query()
                .equal(Favorite_.stockCode, favorite.getStockCode())
                .equal(Favorite_.stockType, favorite.getStockType())
                .equal(Favorite_.groupId, favorite.getGroupId())
                .build().find();
        if (list.size()>0) {
            for (Favorite item:list) {
                favoriteBox.remove(item);
            }
        }
        favoriteBox.put(favorite);
    }

    public void save(List<Favorite> list) {
        favoriteBox.put(list);
    }

    /**
     * 删除自选
     *
     * @param stockCode
     * @param stockType
     * @return
     */
    public boolean delete(String stockCode, short stockType) {
        // The filter has no groupId or jwcode, so the stock is flagged deleted and unsynced in
        // every group that holds it.
        List<Favorite> list = favoriteBox.query()
                .equal(Favorite_.stockCode, stockCode)
                .equal(Favorite_.stockType, stockType)
                .build().find();
        for (Favorite item : list) {
            item.setOp_style(OpStyle.OP_STYLE_DELETE);
            item.setSync_state(SyncState.SYNC_STATE_NONE);
            favoriteBox.put(item);
        }

        return true;
    }

    public boolean deleteByGroupId(String groupId) {
        // Called from FavoriteGroupService.deleteByGroupId; flags every favorite of the group the
        // same way delete does.
        List<Favorite> list = favoriteBox.query().equal(Favorite_.groupId, groupId).build().find();
        for (Favorite item: list) {
            item.setOp_style(OpStyle.OP_STYLE_DELETE);
            item.setSync_state(SyncState.SYNC_STATE_NONE);
            favoriteBox.put(item);
        }
        return true;
    }

    /**
     * 查询自选是否存在
     *
     * @param stockCode
     * @param stockType
     * @return
     */
    public boolean isFavoriteExists(String stockCode, short stockType, String jwcode) {

        // Live rows for the stock are found in any group, and jwcode is applied only in the second
        // query on the group box. That second query does not filter by market or op_style.
        QueryBuilder<Favorite> builder = favoriteBox.query();
        builder.equal(Favorite_.stockCode, stockCode);
        builder.equal(Favorite_.stockType, stockType);
        builder.notEqual(Favorite_.op_style, OpStyle.OP_STYLE_DELETE);

        Query<Favorite> query = builder.build();
        // The result covers every distinct groupId: true when any of those group rows
        // belongs to jwcode.
        String []groupIds = query.property(Favorite_.groupId).distinct().findStrings();
        if (groupIds.length > 0) {
            long size = favoriteGroupBox.query()
                    .in(FavoriteGroup_.groupId, groupIds)
                    .equal(FavoriteGroup_.jwcode, jwcode)
                    .build().count();
            return  size != 0;
        }
        // Reached when no live favorite row holds the stock, without querying the group box.
        return false;
    }

    public List<Favorite> findByGroupId(String groupId, int pageIndex, int pageSize) {
        QueryBuilder<Favorite> builder = favoriteBox.query()
                .equal(Favorite_.groupId, groupId)
                .notEqual(Favorite_.op_style, OpStyle.OP_STYLE_DELETE)
                .order(Favorite_.id, QueryBuilder.DESCENDING);
        // Pages are 1-based. With pageSize 20, pageIndex 1 reads offset 0 and pageIndex 3 reads
        // offset 40. The newest ids come first because of the descending order.
        return builder.build().find((pageIndex-1)*pageSize, pageSize);
    }

    public List<Favorite> findAllByGroupId(String groupId) {
        // Returns null, not an empty list, when the box is unavailable or groupId is null.
        if (favoriteBox == null || groupId==null) {
            return null;
        }
        QueryBuilder<Favorite> builder = favoriteBox.query()
                .equal(Favorite_.groupId, groupId)
                .notEqual(Favorite_.op_style, OpStyle.OP_STYLE_DELETE)
                .order(Favorite_.id, QueryBuilder.DESCENDING);
        return builder.build().find();
    }

    /**
     * 得到自选数据，不分页
     * @param market
     * @param jwcode
     * @param limit
     * @return
     */
    public List<Favorite> getFavorites(String market, String jwcode, int limit) {
        QueryBuilder<Favorite> builder = favoriteBox.query();
        // The user is resolved to the ids of their live groups, and favorites are matched by
        // membership in that array.
        String [] groupIds = getGroupIds(jwcode, market);
        builder.in(Favorite_.groupId, groupIds);
        builder.notEqual(Favorite_.op_style, OpStyle.OP_STYLE_DELETE);

        Query<Favorite> query = builder.build();
        // Only the first limit favorites from the user's groups are returned.
        return query.find(0,limit);
    }

    /**
     * Takes market before jwcode, the reverse of getGroupIds. It returns all live favorites of the
     * user's groups with no explicit order.
     */
    public List<Favorite> findAll(String market, String jwcode) {
        QueryBuilder<Favorite> builder = favoriteBox.query();
        String [] groupIds = getGroupIds(jwcode, market);
        builder.in(Favorite_.groupId, groupIds);
        builder.notEqual(Favorite_.op_style, OpStyle.OP_STYLE_DELETE);

        Query<Favorite> query = builder.build();

        return query.find();
    }

    /**
     * 获取用户的自选组id
     * @param jwcode
     * @param market
     * @return
     */
    private String[] getGroupIds(String jwcode,String market) {
        // findAll leaves out groups flagged deleted and repeats no groupId. Example: live groups A
        // and B give ["A", "B"]. The favorite counts findAll computes on the way are ignored here.
        List<FavoriteGroup> list = FavoriteGroupService.getInstance().findAll(jwcode, market);
        String [] groupIds = new String[list.size()];
        for (int i=0; i<list.size(); i++) {
            groupIds[i] = list.get(i).getGroupId();
        }
        return groupIds;
    }


    /**
     * 通过组id获取个数
     * @param groupId
     * @return
     */
    public long getCountByGroupId(String groupId) {
        // Filters on groupId alone; FavoriteGroupService.findAll uses this to fill each group's
        // count.
        QueryBuilder<Favorite> builder = favoriteBox.query()
                .equal(Favorite_.groupId, groupId)
                .notEqual(Favorite_.op_style, OpStyle.OP_STYLE_DELETE);
        return builder.build().count();
    }


    /**
     *  未同步数据
     * @param jwcode
     * @param market
     * @return
     */
    public  List<Favorite> getNoneSynced(String jwcode,String market) {
        QueryBuilder<Favorite> builder = favoriteBox.query();
        String [] groupIds = getGroupIds(jwcode, market);

        // Rows flagged OP_STYLE_DELETE are kept, so pending deletions are uploaded along with new
        // rows.
        builder.equal(Favorite_.sync_state, SyncState.SYNC_STATE_NONE);
        builder.in(Favorite_.groupId, groupIds);
        return  builder.build().find();
    }

    public void deleteAll(String jwcode, String market) {
        // Removes rows outright rather than flagging them. The group ids are looked up at call
        // time through getGroupIds.
        QueryBuilder<Favorite> builder = favoriteBox.query();
        String [] groupIds = getGroupIds(jwcode, market);

        builder.in(Favorite_.groupId, groupIds);

        builder.build().remove();
    }
}
