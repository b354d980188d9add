/*
 * Applies server favorite data to the local store through FavoriteService, and keeps a per-login
 * version number in DataStoreUtil. save replays comma-separated sync events in order, add wipes
 * the store and rebuilds every group with its stocks, and replace rebuilds a single group. Every
 * Favorite written here is marked completed with no pending operation style, so it is recorded as
 * already matching the server. All methods reach their helpers through the static Context last
 * passed to getInstance, so getInstance must be called before any of them.
 */
package com.dradetro.favoritestockdbservice.service;

import android.content.Context;

import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.model.OpStyle;
import com.dradetro.favoritestockdbservice.model.OperationState;
import com.dradetro.favoritestockdbservice.model.SyncState;
import com.dradetro.favoritestockdbservice.network.model.FavoriteData;
import com.dradetro.favoritestockdbservice.network.model.FavoriteInGroupInfo;
import com.dradetro.generaltools.utils.DataStoreUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FavoriteSyncService {

    private static FavoriteSyncService favoriteSyncService;

    /**
     * Shared by the singleton and replaced on every getInstance call, so later methods use the
     * Context of the most recent caller.
     */
    private static Context mContext;

    /**
     * Double-checked lazy creation builds a single instance, but the Context is overwritten on
     * each call even when that instance already exists.
     */
    public static FavoriteSyncService getInstance(Context act) {
        if (favoriteSyncService == null) {
            synchronized (FavoriteSyncService.class) {
                if (favoriteSyncService == null) {
                    favoriteSyncService = new FavoriteSyncService();
                }
            }
        }
        mContext = act;
        return favoriteSyncService;
    }

    /**
     * 根据同步事件更新本地的数据
     */
    public void save(String loginTag, List<String> favoriteEventList) {

        // Ids from type 6 events are only collected here, then refetched after the loop, once
        // every other event in the list has been applied.
        List<String> groupIdList = new ArrayList<>();

        for (String favoriteEvent : favoriteEventList) {
            // Limit -1 keeps trailing empty fields, so "a,b," splits to [a, b, ""] instead of [a,
            // b]. A non-numeric first field throws NumberFormatException and the remaining events
            // are not applied.
            String[] elements = favoriteEvent.split(",", -1);
            int type = Integer.parseInt(elements[0]);
            if (type == OperationState.ADD_FAVORITE) {
                String groupId = elements[1];
                // Parsed as a short, so a value outside -32768..32767 throws; it is widened to int
                // here and cast back to short when set.
                int stockType = Short.parseShort(elements[2]);
                String stockCode = elements[3];

                Favorite favoriteItem = new Favorite();
                favoriteItem.setGroupId(groupId);
                favoriteItem.setJwCode(loginTag);
                favoriteItem.setStockType((short) stockType);
                favoriteItem.setStockCode(stockCode);
                // Completed state with no op style records the row as already in step with the
                // server.
                favoriteItem.setSync_state(SyncState.SYNC_STATE_COMPLETED);
                favoriteItem.setOp_style(OpStyle.OP_STYLE_NONE);

                FavoriteService.getInstance(mContext).addFavorite(favoriteItem);
            } else if (type == OperationState.DEL_FAVORITE) {
                String groupId = elements[1];
                int stockType = Short.parseShort(elements[2]);
                String stockCode = elements[3];
                FavoriteService.getInstance(mContext).delFavorite(groupId, stockCode, (short) stockType);
            } else if (type == OperationState.ADD_FAVORITE_GROUP) {
                String groupId = elements[1];
                String groupName = elements[2];

                FavoriteGroup favoriteGroup = new FavoriteGroup();
                favoriteGroup.setGroupName(groupName);
                favoriteGroup.setGroupId(groupId);
                favoriteGroup.setJwCode(loginTag);
                // As in add(), only system group "1" is non-modifiable.
                favoriteGroup.setModifiable(!groupId.equals("1"));
                FavoriteService.getInstance(mContext).addFavoriteGroup(favoriteGroup);
            } else if (type == OperationState.DEL_FAVORITE_GROUP) {
                String groupId = elements[1];
                FavoriteService.getInstance(mContext).delFavoriteGroup(groupId);
            } else if (type == OperationState.UPDATE_FAVORITE_GROUP_NAME) {
                String groupId = elements[1];
                String groupName = elements[2];
                FavoriteService.getInstance(mContext).updateFavoriteGroupName(groupId, groupName);
            } else if (type == 6){
                String groupId = elements[1];
                groupIdList.add(groupId);
            }
        }

        //对需要整组同步的分组重新请求其自选股
        for (String groupId : groupIdList) {
            // Runs once for each collected entry, so an id that appears in several type 6 events
            // is requested that many times.
            FavoriteService.getInstance(mContext).requestFavoriteByGroupId(groupId);
        }

    }

    /**
     * 清空本地库后按分组写入自选数据
     */
    public void add(String loginTag, List<FavoriteData> favoriteDataList) {
        // Clearing first makes this a full replace: groups and stocks missing from
        // favoriteDataList disappear locally, and an empty list leaves the store empty.
        FavoriteService.getInstance(mContext).clearDB();
        for (FavoriteData item : favoriteDataList) {
            String groupId = item.getGid();
            String groupName = item.getGname();
            FavoriteGroup favoriteGroup = new FavoriteGroup();
            favoriteGroup.setGroupName(groupName);
            favoriteGroup.setGroupId(groupId);
            favoriteGroup.setJwCode(loginTag);
            //系统分组不能被修改
            if(groupId.equals("1")){
                favoriteGroup.setModifiable(false);
            }else{
                favoriteGroup.setModifiable(true);
            }
            FavoriteService.getInstance(mContext).addFavoriteGroup(favoriteGroup);

            // Limit -1 keeps empty pieces, for example "1-AB,2-CD," gives ["1-AB", "2-CD", ""],
            // and the loop below skips the empty last piece.
            List<String> codeList = Arrays.asList(item.getCode().split(",", -1));


            List<Favorite> favoriteList = new ArrayList<>();

            for (String code : codeList) {
                if (code.equals("")) continue;
                // Splits at the first hyphen only, so "1-AB-C" gives type "1" and code "AB-C"; a
                // piece with no hyphen yields one element, and ws[1] then throws.
                String[] ws = code.split("-", 2);
                Favorite favoriteItem = new Favorite();
                favoriteItem.setGroupId(groupId);
                favoriteItem.setJwCode(loginTag);
                // Double quotes are stripped before parsing, so a type written as "\"1\"" still
                // becomes 1.
                favoriteItem.setStockType(Short.parseShort(ws[0].replace("\"", "")));
                favoriteItem.setStockCode(ws[1]);
                favoriteItem.setSync_state(SyncState.SYNC_STATE_COMPLETED);
                favoriteItem.setOp_style(OpStyle.OP_STYLE_NONE);
                favoriteList.add(favoriteItem);
            }

            // All stocks of the group are written in one batch, after the group itself has been
            // added.
            FavoriteService.getInstance(mContext).addFavorite(favoriteList);

        }
    }

    /**
     * 获取本地版本号
     */
    public int getLocalVersion(final String loginTag) {
        // With a null or empty tag there is no per-login key to read, so the version is reported
        // as 0.
        if (loginTag == null || loginTag.equals("")) return 0;
        // The key is built per login, for example tag u1 reads favorite_version_u1, so each
        // account keeps its own version.
        String favoritesVersionKey = "favorite_version_" + loginTag;
        return DataStoreUtil.getInstance(mContext).readValueBackInteger(favoritesVersionKey);
    }

    /**
     * 设置本地版本号
     */
    public void setLocalVersion(final String loginTag, int version) {
        // A null or empty tag writes nothing, matching getLocalVersion, which returns 0 for such
        // tags.
        if (loginTag == null || loginTag.equals("")) return ;
        String favoritesVersionKey = "favorite_version_" + loginTag;
        DataStoreUtil.getInstance(mContext).writeValue(favoritesVersionKey, version);
    }


    /**
     * 用服务端返回的数据替换分组内的全部自选股
     */
    public void replace(String loginTag, FavoriteInGroupInfo info) {
        String groupId = info.getGid();
        // The group's current stocks are removed first, so afterwards it holds exactly the codes
        // in info.
        FavoriteService.getInstance(mContext).delAllFavoriteInGroup(groupId);
        // Parsed as in add: split on commas keeping empties, skip blank pieces, then split each
        // piece at its first hyphen into stock type and stock code.
        List<String> codeList = Arrays.asList(info.getCodeList().split(",", -1));
        List<Favorite> favoriteList = new ArrayList<>();
        for (String code : codeList) {
            if (code.equals("")) continue;
            String[] ws = code.split("-", 2);
            Favorite favoriteItem = new Favorite();
            favoriteItem.setGroupId(groupId);
            favoriteItem.setJwCode(loginTag);
            favoriteItem.setStockType(Short.parseShort(ws[0].replace("\"", "")));
            favoriteItem.setStockCode(ws[1]);
            favoriteItem.setSync_state(SyncState.SYNC_STATE_COMPLETED);
            favoriteItem.setOp_style(OpStyle.OP_STYLE_NONE);
            favoriteList.add(favoriteItem);
        }

        FavoriteService.getInstance(mContext).addFavorite(favoriteList);

    }

}
