/*
 * Static helpers that send favorite-stock and group work to one shared FavoriteService, held in
 * the public static field favoriteService. That field must be assigned before any method here
 * runs. Group creation and renaming check that the name is unique first, and favorite inserts drop
 * entries already in their target group. The group-list readers create a default group named 我的自选
 * when the store has no groups. Deleting a group can first copy its stocks into the default group,
 * up to FavoriteService.DEFAULT_FAVORITE_NUM_MAX_LENGTH, and reports that copy through EventBus
 * events; move, sort and upload calls pass straight to the service.
 */
package com.dradetro.hwfavoritestock.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.dradetro.favoritestockdbservice.R;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener.OperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwfavoritestock.bean.DeleteGroupEven;
import com.dradetro.hwfavoritestock.bean.FavoriteGroupSelectItem;
import com.dradetro.hwfavoritestock.bean.GroupWithStockCountItem;
import com.dradetro.hwfavoritestock.bean.SearchResultItem;
import com.dradetro.hwfavoritestock.bean.UploadGroupEven;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class DBOperateUtil {


    /**
     * Set from outside; every method dereferences it without a null check.
     */
    public static FavoriteService favoriteService;


    /**
     * 新增分组（本地）
     * 分组名已存在时返回true；否则根据groupName生成分组id，保存到分组表中，并返回false
     * @param groupName
     * @param operationListener 添加中的回调
     */
    public static boolean addOneGroupByName(String groupName, final OperationListener operationListener) {
        // On a name clash the listener is never passed on, so the caller learns of the clash only
        // from the true return value.
        if (favoriteService.groupNameExist(groupName)) {
            return true;
        }
        FavoriteGroup searchGroup = new FavoriteGroup();
        searchGroup.setGroupName(groupName);
        // A new random 32-character id from genUUID, so a group's id never depends on its name.
        searchGroup.setGroupId(genUUID());
        favoriteService.addFavoriteGroup(
                searchGroup,
                operationListener
        );
        return false;
    }

    /**
     * Its return sense is the opposite of addOneGroupByName: false means the name already exists,
     * and true means the update request was issued.
     */
    public static boolean updateGroupName(String groupId, String groupName, OperationListener operationListener) {
        if (favoriteService.groupNameExist(groupName)) {
            return false;
        }
        favoriteService.updateFavoriteGroupName(
                groupId,
                groupName, operationListener);
        return true;
    }


    /**
     * 添加自选列表（本地）
     * 根据输入分组id及自选个股，将自选个股添加到相应分组
     * @param searchResults
     * @param operationListener
     */
    public static void addFavorite(final List<Favorite> searchResults, OperationListener operationListener) {
        // Removes entries from the caller's own list in place. After each removal i steps back one
        // so the element that shifted into slot i is checked next: with [A, B, C] and A existing,
        // A is removed, i goes to -1 and then 0, and B is checked.
        for (int i = 0; i < searchResults.size(); i++) {
            Favorite searchResult = searchResults.get(i);
            if (favoriteService.isFavoriteExists(
                    searchResult.getGroupId(),
                    searchResult.getStockCode(),
                    searchResult.getStockType()
            )) {
                searchResults.remove(i);
                i -= 1;
            }
        }
        favoriteService.addFavorite(
                searchResults,
                operationListener);
    }

    /**
     * add favorites to the default group
     * @param searchResults
     */
    @Deprecated
    public static void addFavoriteToDefaultGroup(List<Favorite> searchResults, OperationListener operationListener) {
        // If there is no default group, one named 我的自选 is created with a new id, using the
        // overload that takes no listener.
        FavoriteGroup favoriteGroup = favoriteService.getDefaultGroup();
        if (favoriteGroup == null) {
            favoriteGroup = new FavoriteGroup();
            favoriteGroup.setGroupId(genUUID());
            favoriteGroup.setGroupName("我的自选");
            favoriteService.addFavoriteGroup(
                    favoriteGroup
            );
        }
        for (int i = 0; i < searchResults.size(); i++) {
            Favorite searchResult = searchResults.get(i);
            // Each favorite is moved into the default group before the existence check, so
            // duplicates are judged against that group and not the favorite's original one.
            searchResult.setGroupId(favoriteGroup.getGroupId());
            if (favoriteService.isFavoriteExists(
                    searchResult.getGroupId(),
                    searchResult.getStockCode(),
                    searchResult.getStockType()
                )) {
                searchResults.remove(i);
                i -= 1;
            }
        }
        favoriteService.addFavorite(
                searchResults, operationListener);
        return;
    }


    public static String genUUID() {
        // A random UUID with its four hyphens removed: 36 characters become 32 hexadecimal digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    //删除自选
    public static void delFavorite(String groupId, SearchResultItem stockInfo, OperationListener operationListener) {
        // The stock is identified by code and type within the given group.
        favoriteService.delFavorite(groupId, stockInfo.getStockCode(), stockInfo.getType(), operationListener);
    }

    //删除组
    public static void deleteGroupByGroupId(Context context, String groupId, boolean moveAllToMyFavorite, OperationListener operationListener) {
        Log.d("删除信息", "deleteGroupByGroupId: groupId = " + groupId + " moveAllToMyFavorite = " + moveAllToMyFavorite);
        // Only stocks not already in the default group are collected, and each one's group id is
        // rewritten to the default group's id before adding.
        if (moveAllToMyFavorite) {
            List<Favorite> allByGroupId = favoriteService.findAllByGroupId(groupId);
            List<Favorite> favoriteAllAdd = new ArrayList<>();
            FavoriteGroup defaultGroup = favoriteService.getDefaultGroup();
            for (Favorite favorite : allByGroupId) {
                if (!favoriteService.isFavoriteExists(defaultGroup.getGroupId(), favorite.getStockCode(), favorite.getStockType())) {
                    favorite.setGroupId(defaultGroup.getGroupId());
                    favoriteAllAdd.add(favorite);
                }
            }
            // If the default group would go over the service limit, a toast is shown and the
            // method returns before deleting anything, so the group stays and the listener is
            // never called. For example, with 190 stocks already there and 15 to copy, any limit
            // below 205 aborts.
            if (getDefaultFavoriteCount() + favoriteAllAdd.size() > FavoriteService.DEFAULT_FAVORITE_NUM_MAX_LENGTH) {
                ToastUtil.showToast(context, context.getString(R.string.hwfavorite_up_to_200), false);
                return;
            }
            // When there is nothing to copy, neither event is posted; the group deletion below is
            // issued either way, and not from inside this listener.
            if (favoriteAllAdd.size() != 0) {
                favoriteService.addFavorite(favoriteAllAdd, new OperationListener() {
                    @Override
                    public void onSuccess() {
                        // A successful copy posts both a delete-success event and an
                        // upload-success event; a failure posts only the delete-failed event.
                        EventBus.getDefault().post(new DeleteGroupEven(DeleteGroupEven.SUCCESS));
                        EventBus.getDefault().post(new UploadGroupEven(UploadGroupEven.SUCCESS));
                    }

                    @Override
                    public void onFail() {
                        EventBus.getDefault().post(new DeleteGroupEven(DeleteGroupEven.FAILED));
                    }
                });
            }


        }
        Gson gson = new Gson();
        // The group is deleted only if the service returns a non-null group list. Each group is
        // logged as JSON, then the target group is looked up by id and passed to delFavoriteGroup
        // with the caller's listener.
        if (favoriteService.findAllGroups() != null) {
            List<FavoriteGroup> allGroups = favoriteService.findAllGroups();
            for (FavoriteGroup allGroup : allGroups) {
                Log.d("组的数据", "deleteGroupByGroupId: allGroup = " + gson.toJson(allGroup));
            }
            FavoriteGroup favoriteGroup = favoriteService.getFavoriteGroupById(groupId);
            Log.d("组的数据", "deleteGroupByGroupId: favoriteGroupById = " + gson.toJson(favoriteGroup) + " groupId = " + groupId);
            favoriteService.delFavoriteGroup(favoriteGroup, operationListener);
        }
    }

    /**
     * Fills the caller's list: it is cleared first, except that when findAllGroups returns null it
     * is left as it was. An empty store gets a new persisted 我的自选 group as the only entry.
     * Otherwise nulls are skipped and the group with id "1" is moved to the front, so [A, "1", B]
     * becomes ["1", A, B].
     */
    public static void getGroupSelectListFromDb(List<FavoriteGroupSelectItem> list) {
        if (favoriteService.findAllGroups() != null) {
            List<FavoriteGroup> allGroup = favoriteService.findAllGroups();
            list.clear();
            if (allGroup.size() == 0) {
                FavoriteGroup searchGroup = new FavoriteGroup();
                searchGroup.setGroupId(genUUID());
                searchGroup.setGroupName("我的自选");
                list.add(FavoriteGroupSelectItem.transFavoriteGroup2FavoriteGroupSelectItem(searchGroup));
                favoriteService.addFavoriteGroup(searchGroup);
                return;
            }
            for (FavoriteGroup item : allGroup) {
                if (item == null) {
                    continue;
                }
                if (item.getGroupId().equals("1")) {
                    list.add(0, FavoriteGroupSelectItem.transFavoriteGroup2FavoriteGroupSelectItem(item));
                } else {
                    list.add(FavoriteGroupSelectItem.transFavoriteGroup2FavoriteGroupSelectItem(item));
                }
            }
        }
    }

    /**
     * 从本地数据库获取分组数据
     */
    public static List<FavoriteGroupSelectItem> getGroupSelectListFromDb() {
        // Same ordering and default-group creation as the list-filling overload, but it returns a
        // new list, which is empty when findAllGroups returns null.
        List<FavoriteGroupSelectItem> groupList = new ArrayList<>();
        if (favoriteService.findAllGroups() != null) {
            List<FavoriteGroup> allGroup = favoriteService.findAllGroups();
            if (allGroup.size() == 0) {
                FavoriteGroup favoriteGroup = new FavoriteGroup();
                favoriteGroup.setGroupId(genUUID());
                favoriteGroup.setGroupName("我的自选");
                groupList.add(FavoriteGroupSelectItem.transFavoriteGroup2FavoriteGroupSelectItem(favoriteGroup));

                favoriteService.addFavoriteGroup(favoriteGroup);
                return groupList;
            }
            for (FavoriteGroup item : allGroup) {
                if (item == null) {
                    continue;
                }
                if (item.getGroupId().equals("1")) {
                    groupList.add(0, FavoriteGroupSelectItem.transFavoriteGroup2FavoriteGroupSelectItem(item));
                } else {
                    groupList.add(FavoriteGroupSelectItem.transFavoriteGroup2FavoriteGroupSelectItem(item));
                }
            }

        }
        return groupList;
    }
    /**
     * 获得自选列表数据（分页）（本地）
     * @param groupId
     * @param currentPosition
     * @param limit 限制的最大数据个数
     */
    public static List<Favorite> getFavoriteListFromDbWithPage(String groupId, int currentPosition, int limit) {
        // currentPosition and limit go to the service unchanged; the paging rule is the service's
        // own.
        return favoriteService.findByGroupId(groupId, currentPosition, limit);
    }

    /**
     * 从本地数据库获取分组数据(不含系统默认分组)
     * @param list
     */
    public static void getGroupListFromDbWithoutDefault(List<GroupWithStockCountItem> list) {
        // Every exception is swallowed, so a failure partway leaves the list cleared or only
        // partly filled. A null group list throws at the size call and lands here with the list
        // untouched.
        try {
            List<FavoriteGroup> allGroup = favoriteService.findAllGroups();
            Log.d("自选组数量", "getGroupListFromDb: " + allGroup.size());
            list.clear();
            if (allGroup.size() == 0) {
                return;
            }
            String defaultFavoriteGroupId = favoriteService.getDefaultGroupId();

            for (FavoriteGroup item : allGroup) {
                // Skips nulls and the default group; each remaining group's stock count costs one
                // extra query.
                if (item == null || defaultFavoriteGroupId.equals(item.getGroupId())) {
                    continue;
                }
                GroupWithStockCountItem groupWithStockCountItem = GroupWithStockCountItem.transFavoriteGroup2FavoriteGroupSelectItem(item);
                groupWithStockCountItem.setStockCount(favoriteService.getFavoriteCountByGroupId(item.getGroupId()));
                list.add(groupWithStockCountItem);
            }
        }catch (Exception e){

        }
    }

    public static int getGroupFavoriteCount(String groupId) {
        return favoriteService.getFavoriteCountByGroupId(groupId);
    }


    public static int getDefaultFavoriteCount() {
        // Looks up the default group's id first, then counts that group's stocks.
        return favoriteService.getFavoriteCountByGroupId(favoriteService.getDefaultGroupId());
    }

    /***
     * @Description:获取默认分组（我的自选）信息
     */
    public static FavoriteGroup getDefaultFavoriteGroup() {
        return favoriteService.getDefaultGroup();
    }

    /***
     * @Description:获取所有自选分组
     */
    public static List<FavoriteGroup> getAllFavoriteGroup() {
        // Callers get an empty list instead of null when the service has no group list.
        if (favoriteService.findAllGroups() == null) {
            return new ArrayList<FavoriteGroup>();
        }
        return favoriteService.findAllGroups();

    }

    /***
     * @Description:获取自选组Id下所有自选股
     */
    public static List<Favorite> getFavoriteByGroupId(String favoriteGroupId) {
        return favoriteService.findAllByGroupId(favoriteGroupId);
    }

    /***
     * @Description:根据组Id获取组信息
     */
    public static FavoriteGroup getFavoriteGroupByGroupId(String groupId) {
        return favoriteService.getFavoriteGroupById(groupId);
    }

    /**
     * @Description:移动分组
     * @param groupId           分组Id
     * @param startGroupId      开始拖动的组id
     * @param sort              位置
     */
    public static void moveFavoriteGroup(String groupId, String startGroupId, short sort, String endGroupId, short endSort) {
        // Passes both the start and end group and position straight through; the service applies
        // the move.
        favoriteService.move(groupId, startGroupId, sort, endGroupId, endSort);
    }

    /**
     * @param groupId          分组Id
     * @param startGroupId     开始拖动的组id
     * @param sort              位置
     */
    public static void moveFavoriteGroup2Top(String groupId, String startGroupId, short sort) {
        favoriteService.moveTop(groupId, startGroupId, sort);
    }

    /***
     * @Description:上传移动操作
     */
    public static void uploadMoveOperation(OperationListener operationListener) {
        // Sends the recorded move operations to the service's upload, with the caller's listener.
        favoriteService.uploadMoveOperation(operationListener);
    }

    /***
     * @Description:移除上传成功移动操作
     */
    public static void clearMoveOperation() {
        favoriteService.clearMoveOperation();
    }


    /**
     * 分组移动sort
     *
     * @param startGroupId   开始拖动的组
     * @param startSort      位置
     * @param endGroupId     移动结束的组id。
     * @param endSort        位置
     */
    public static void moveFavoriteGroupSort(String startGroupId, String startSort, String endGroupId, String endSort) {
        // Positions are passed as strings here, unlike the short positions of moveFavoriteGroup.
        favoriteService.moveGroup(startGroupId, startSort, endGroupId, endSort);
    }

    /**
     * @Description:移动分组到第一位置
     * @param startGroupId      开始拖动
     * @param endGroupId
     */
    public static void moveFavoriteGroupSortTop(String startGroupId, String endGroupId) {
        favoriteService.moveTopGroup(startGroupId, endGroupId);
    }


}
