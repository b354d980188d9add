/*
 * Keeps one logged-in user's stock favorites in step between the local favorites store and a
 * remote sync service, and does the same for a separate daily-K favorites list. getInstance
 * rebinds static state on every call: the user code, the two group-size limits and the context.
 * Each query or command reads that state, and most return empty results or do nothing when no user
 * is set. Edits become seven-field comma-separated operation strings that upDateFavorite sends
 * with the local version number. A "200" reply updates local data and the version, and adds or
 * deletes in the default group are then copied into the daily-K list.
 */
package com.dradetro.favoritestockdbservice.service;

import android.content.Context;
import android.widget.Toast;

import com.dradetro.favoritestockdbservice.FavoriteConfigUtil;
import com.dradetro.favoritestockdbservice.R;
import com.dradetro.favoritestockdbservice.dbutil.FavoriteDB;
import com.dradetro.favoritestockdbservice.dbutil.FavoriteStockDailyDB;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.network.FavoriteDataManager;
import com.dradetro.favoritestockdbservice.network.model.FavoriteHistoryRecordInfo;
import com.dradetro.favoritestockdbservice.network.model.FavoriteInGroup;
import com.dradetro.favoritestockdbservice.network.model.StockDailyInfo;
import com.dradetro.favoritestockdbservice.network.model.StockDailyInfoPOJO;
import com.dradetro.favoritestockdbservice.network.model.StockDailyResponse;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.network.model.BaseResponse;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.util.StockMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One shared instance whose behaviour depends on the static fields last set by getInstance, so
 * calls made after another caller's getInstance use that caller's user and context.
 */
public class FavoriteService {
    /**
     * Pending move commands (opcodes 6 and 8) waiting to be uploaded. The list is emptied by
     * clearMoveOperation, by any successful sync reply and by a successful group fetch. It is also
     * copied in front of every delete batch so that queued moves go to the server ahead of the
     * delete.
     */
    private List<String> moveOperationList = new ArrayList<>();
    private static FavoriteService favoriteService;
    /**
     * Static and replaced on every getInstance call. It is used for toasts, string resources, the
     * package-name lookup and to reach FavoriteSyncService.
     */
    private static Context mContext;

    /**
     * 保证线程安全加锁
     */
    public static FavoriteService getInstance(Context context) {
        // The null check, the lock and the second check create the instance only once. The code
        // after this block runs on every call, so the user code, limits and context are refreshed
        // each time.
        if (favoriteService == null) {
            synchronized (FavoriteService.class) {
                if (favoriteService == null) {
                    favoriteService = new FavoriteService();
                }
            }
        }

        // When no user is logged in, mJwCode is cleared.
        if (UserManager.getLoginUser(context) != null)
            mJwCode = UserManager.getLoginUser(context).getJwcode();
        else
            mJwCode = null;

        // The limits are read from configuration on every call and replace the starting values of
        // 200 and 1000 declared below.
        FAVORITE_NUM_MAX_LENGTH = FavoriteConfigUtil.getFavoriteNum(context);
        DEFAULT_FAVORITE_NUM_MAX_LENGTH = FavoriteConfigUtil.getDefFavoriteNum(context);

        // The context is stored last, so the toasts and syncs that follow use the most recent
        // caller's context.
        mContext = context;
        return favoriteService;
    }

    /**
     * 本地
     */
    public void clearDB() {
        // Local only: nothing is sent to the server and the sync version is left as it is.
        FavoriteDB.getInstance().clear();
    }

    /**
     * These starting values apply only until the first getInstance call overwrites them.
     * isArriveMaximum checks groups other than the default against FAVORITE_NUM_MAX_LENGTH and
     * checks the default group against DEFAULT_FAVORITE_NUM_MAX_LENGTH.
     */
    public static int FAVORITE_NUM_MAX_LENGTH = 200;
    public static int DEFAULT_FAVORITE_NUM_MAX_LENGTH = 1000;

    /**
     * The logged-in user's code, or null when nobody is logged in. Queries treat both null and ""
     * as no user. Local writes check only for null. Network calls send it through
     * DESPlusUtil.encryptString rather than as plain text.
     */
    private static String mJwCode;

    //移动
    public void move(String stockCode, String stockCodeMarket, short stockType, String stockName, short stockTypeMarket) {
        // Builds "6,code,type,codeMarket,typeMarket-name,softwareId,-". For example,
        // move("600000", "600001", (short) 1, "A", (short) 2) with software id "14" queues
        // "6,600000,1,600001,2-A,14,-". Nothing is sent until uploadMoveOperation or a delete
        // runs.
        moveOperationList.add("6," + stockCode + "," + stockType + "," + stockCodeMarket + "," + stockTypeMarket + "-" + stockName + "," + getSoftwareIdentification() + ",-");
    }

    //移动到置顶
    public void moveTop(String stockCode, String stockCodeMarket, short stockType) {
        // Same opcode 6 as move, but the fifth field is a plain "-". For example,
        // moveTop("600000", "600001", (short) 1) with id "14" queues "6,600000,1,600001,-,14,-".
        moveOperationList.add("6," + stockCode + "," + stockType + "," + stockCodeMarket +  ",-" + "," + getSoftwareIdentification() + ",-");
    }

    //移动,分组移动
    public void moveGroup(String groupId, String groupName, String groupIdMarket, String groupNameMarket) {
        // Group moves use opcode 8 and keep the seven-field shape. For example, groups "3"/"B" and
        // "5"/"C" with id "14" give "8,3,B,5-C,-,14,-".
        moveOperationList.add("8," + groupId + "," + groupName + "," + groupIdMarket + "-"+groupNameMarket+",-" + "," + getSoftwareIdentification() + ",-");
    }

    public void moveTopGroup(String groupId, String groupName) {
        // The top-of-list group move puts "-" in both the fourth and fifth fields, for example
        // "8,3,B,-,-,14,-".
        moveOperationList.add("8," + groupId + "," + groupName + ",-"+",-" +  "," + getSoftwareIdentification() + ",-");
    }

    /**
     * 清空移动操作
     */
    public void clearMoveOperation() {
        moveOperationList.clear();
    }

    public void uploadMoveOperation(FavoriteOperationListener.OperationListener operationListener) {
        // Passes the queue itself instead of a copy. On success the queue is emptied before the
        // daily-K scan walks this same list, so that scan finds nothing. No daily-K entry is lost,
        // because move strings carry only opcodes 6 and 8, which the scan ignores.
        upDateFavorite(operationListener, moveOperationList);
    }

    public boolean isFavoriteExists(String stockCode, short stockType) {
        if (mJwCode != null && !mJwCode.equals("")) {
            // When the store has no default group id, the check falls back to group "1".
            String defaultGroupId = FavoriteDB.getInstance().findAllDefaultGroupId(mJwCode);
            if (defaultGroupId == null)
                defaultGroupId = "1";
            return isFavoriteExists(defaultGroupId, stockCode, stockType);
        }
        return false;
    }

    public String getDefaultGroupId() {
        // "1" is returned only when no user is set. With a user, the value comes straight from
        // FavoriteDB.
        if (mJwCode != null && !mJwCode.equals("")) {
            return FavoriteDB.getInstance().findAllDefaultGroupId(mJwCode);
        }
        return "1";
    }

    public FavoriteGroup getDefaultGroup() {
        if (mJwCode != null && !mJwCode.equals("")) {
            return FavoriteDB.getInstance().findDefaultGroup(mJwCode);
        }
        return null;
    }

    public FavoriteGroup getFavoriteGroupById(String groupId) {
        if (mJwCode != null && !mJwCode.equals("")) {
            return FavoriteDB.getInstance().findFavoriteGroupById(groupId, mJwCode);
        }
        return null;
    }

    public boolean isFavoriteExists(String groupId, String stockCode, short stockType) {
        if (mJwCode != null && !mJwCode.equals("")) {
            return FavoriteDB.getInstance().findFavoriteInGroup(stockCode, stockType, groupId, mJwCode);
        }
        return false;
    }

    public boolean groupNameExist(String groupName) {
        if (mJwCode != null && !mJwCode.equals(""))
            return FavoriteDB.getInstance().groupNameExist(groupName, mJwCode);
        else
            return false;
    }

    /**
     * pageNum counts from 1. For 30 favorites with pageSize 20, page 2 gives from 20 and to 40;
     * since 40 is not below 30, the result is subList(20, 30), ten items. Page 3 starts at 40,
     * which is past the end, so an empty list comes back. A pageNum below 1 makes fromIndex
     * negative, and subList then throws. The list returned is a view backed by the
     * findAllByGroupId result.
     */
    public List<Favorite> findByGroupId(String groupId, int pageNum, int pageSize) {

        int fromIndex = (pageNum - 1) * pageSize;
        int toIndex = pageSize + fromIndex;

        List<Favorite> tmpList = findAllByGroupId(groupId);

        if (fromIndex < tmpList.size()) {
            if (toIndex < tmpList.size()) {
                return tmpList.subList(fromIndex, toIndex);
            } else {
                return tmpList.subList(fromIndex, tmpList.size());
            }
        } else {
            return new ArrayList<Favorite>();
        }
    }

    public List<Favorite> findAllByGroupId(String groupId) {
        if (mJwCode != null && !mJwCode.equals("")) {
            return FavoriteDB.getInstance().findFavoriteByGroupId(groupId, mJwCode);
        }
        return new ArrayList<Favorite>();
    }

    private List<String> getGroupIds() {
        if (mJwCode != null && !mJwCode.equals("")) {
            // Collects the id of every group for the current user, in the order the store returns
            // them.
            List<FavoriteGroup> list = FavoriteDB.getInstance().findAllFavoriteGroup(mJwCode);
            String[] groupIds = new String[]{};
            if (list != null) {
                groupIds = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    groupIds[i] = list.get(i).getGroupId();
                }
            }
            // Arrays.asList gives a fixed-size list. It is empty when the store returns null.
            return Arrays.asList(groupIds);
        }
        return new ArrayList<>();
    }

    public int getFavoriteCountByGroupId(String groupId) {
        if (mJwCode != null && !mJwCode.equals("")) {
            // A blank or null group id counts as zero without a database query.
            if (groupId == null || groupId.equals(""))
                return 0;
            return FavoriteDB.getInstance().findFavoriteCountInGroup(groupId, mJwCode);
        }
        return 0;
    }

    public List<FavoriteGroup> findAllGroups() {
        if (mJwCode != null && !mJwCode.equals("")) {
            return FavoriteDB.getInstance().findAllGroups(mJwCode);
        }
        return new ArrayList<>();
    }

    public int getGroupCount() {
        if (mJwCode != null && !mJwCode.equals("")) {
            return FavoriteDB.getInstance().findGroupCount(mJwCode);
        }
        return 0;
    }

    /**
     * This and the local add, delete and group methods below change only FavoriteDB and do not
     * sync. The overloads that take an OperationListener go to the server instead.
     */
    public void addFavorite(Favorite favorite) {
        if (favorite == null)
            return;
        FavoriteDB.getInstance().addFavorite(favorite);
    }

    public void addFavorite(List<Favorite> favoriteList) {
        if (favoriteList == null)
            return;
        FavoriteDB.getInstance().addFavorite(favoriteList);
    }

    public void delFavorite(Favorite favorite) {
        if (favorite == null)
            return;
        FavoriteDB.getInstance().delFavorite(favorite);
    }

    public void delFavorite(String groupId, String stockCode, short stockType) {
        // Local writes reject only a null user code, unlike the queries, which also reject "".
        if (mJwCode == null) {
            return;
        }

        if (groupId == null || stockCode == null || groupId.equals("") || stockCode.equals(""))
            return;

        FavoriteDB.getInstance().delFavorite(groupId, stockCode, stockType, mJwCode);
    }

    public void delAllFavoriteInGroup(String groupId) {
        if (mJwCode == null) {
            return;
        }

        FavoriteDB.getInstance().delFavorite(groupId, mJwCode);
    }

    public void addFavoriteGroup(FavoriteGroup favoriteGroup) {
        if (favoriteGroup == null)
            return;
        FavoriteDB.getInstance().addFavoriteGroup(favoriteGroup);
    }

    public void updateFavoriteGroupName(String groupId, String newGroupName) {
        if (mJwCode == null) {
            return;
        }

        if (groupId == null || newGroupName == null || newGroupName.equals("") || groupId.equals(""))
            return;

        FavoriteDB.getInstance().updateFavoriteGroupName(groupId, newGroupName, mJwCode);
    }

    public void delFavoriteGroup(String groupId) {
        if (mJwCode == null) {
            return;
        }

        if (groupId == null || groupId.equals(""))
            return;

        FavoriteDB.getInstance().delFavoriteGroup(groupId, mJwCode);
    }

    public void delFavoriteGroup(FavoriteGroup favoriteGroup) {
        if (mJwCode == null) {
            return;
        }

        if (favoriteGroup == null)
            return;

        // The group row is removed first, then every favorite stored under that group id for this
        // user.
        FavoriteDB.getInstance().delFavoriteGroup(favoriteGroup.getGroupId(), mJwCode);
        FavoriteDB.getInstance().delFavorite(favoriteGroup.getGroupId(), mJwCode);
    }

    /**
     * The default group is checked against DEFAULT_FAVORITE_NUM_MAX_LENGTH and every other group
     * against FAVORITE_NUM_MAX_LENGTH. With limits of 200 and 1000, a default group holding 1000
     * returns true and a normal group holding 199 returns false. When the limit is reached, a
     * toast is shown as a side effect. groupId must not be null because equals is called on it.
     */
    public boolean isArriveMaximum(String groupId) {

        if (groupId.equals(getDefaultGroupId())) {
            if (getFavoriteCountByGroupId(groupId) >= DEFAULT_FAVORITE_NUM_MAX_LENGTH) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.hwfavorite_up_to_200), false);
                return true;
            }
        } else {
            if (getFavoriteCountByGroupId(groupId) >= FAVORITE_NUM_MAX_LENGTH) {
                ToastUtil.showToast(mContext, mContext.getString(R.string.hwfavorite_up_to_200), false);
                return true;
            }
        }
        return false;
    }

    public void addFavorite(Favorite favorite, FavoriteOperationListener.OperationListener operationListener) {
        if (favorite == null)
            return;

        // When the group is full, onFail is called and no request is made. The list overload below
        // adds without this check.
        if (!isArriveMaximum(favorite.getGroupId())) {
            // Type comes before code here, for example "4,1,1,600000,-,14,-" for group "1", type
            // 1, code "600000". The daily-K scan in upDateFavorite relies on this order, reading
            // arr[2] as the type and arr[3] as the code.
            String data = "4" + "," + favorite.getGroupId() + "," + favorite.getStockType() + "," + favorite.getStockCode() + ",-" + "," + getSoftwareIdentification() + ",-";
            List<String> dataList = new ArrayList<>();
            dataList.add(data);
            upDateFavorite(operationListener, dataList);
        } else {
            operationListener.onFail();
        }
    }

    public void addFavorite(List<Favorite> favoriteList, FavoriteOperationListener.OperationListener operationListener) {
        if (favoriteList == null)
            return;

        List<String> dataList = new ArrayList<>();
        for (Favorite favorite : favoriteList) {
            String data = "4" + "," + favorite.getGroupId() + "," + favorite.getStockType() + "," + favorite.getStockCode() + ",-" + "," + getSoftwareIdentification() + ",-";
            dataList.add(data);
        }
        upDateFavorite(operationListener, dataList);
    }

    public void delFavorite(Favorite favorite, FavoriteOperationListener.OperationListener operationListener) {
        if (favorite == null)
            return;
        List<String> dataList = new ArrayList<>();
        // Queued moves go first in the batch, so the server receives them before the delete in the
        // same request.
        dataList.addAll(moveOperationList);
        // Opcode 5 uses the same field layout as the add string, so the daily-K scan can also read
        // deletions from the default group.
        String data = "5" + "," + favorite.getGroupId() + "," + favorite.getStockType() + "," + favorite.getStockCode() + ",-" + "," + getSoftwareIdentification() + ",-";
        dataList.add(data);
        upDateFavorite(operationListener, dataList);
    }

    public void delFavorite(List<Favorite> favoriteList, FavoriteOperationListener.OperationListener operationListener) {
        if (favoriteList == null)
            return;
        List<String> dataList = new ArrayList<>();
        dataList.addAll(moveOperationList);
        for (Favorite favorite : favoriteList) {
            String data = "5" + "," + favorite.getGroupId() + "," + favorite.getStockType() + "," + favorite.getStockCode() + ",-" + "," + getSoftwareIdentification() + ",-";
            dataList.add(data);
        }
        upDateFavorite(operationListener, dataList);
    }

    public void delFavorite(String groupId, String stockCode, short stockType, FavoriteOperationListener.OperationListener operationListener) {
        if (groupId == null || stockCode == null || groupId.equals("") || stockCode.equals(""))
            return;
        List<String> dataList = new ArrayList<>();
        String data = "5" + "," + groupId + "," + stockType + "," + stockCode + ",-" + "," + getSoftwareIdentification() + ",-";
        dataList.addAll(moveOperationList);
        dataList.add(data);
        upDateFavorite(operationListener, dataList);
    }

    public void addFavoriteGroup(FavoriteGroup favoriteGroup, FavoriteOperationListener.OperationListener operationListener) {
        if (favoriteGroup == null)
            return;
        List<String> dataList = new ArrayList<>();
        // Group creation is opcode 1, with a fixed "0" in the second field and the group's id in
        // the fourth.
        String data = "1" + "," + "0" + "," + favoriteGroup.getGroupName() + "," + favoriteGroup.getGroupId() + ",-" + "," + getSoftwareIdentification() + ",-";
        dataList.add(data);
        upDateFavorite(operationListener, dataList);
    }

    public void updateFavoriteGroupName(String groupId, String newGroupName, FavoriteOperationListener.OperationListener operationListener) {
        if (groupId == null || newGroupName == null || newGroupName.equals("") || groupId.equals(""))
            return;
        List<String> dataList = new ArrayList<>();
        // Renaming is opcode 2: group id, new name, then a fixed "0".
        String data = "2" + "," + groupId + "," + newGroupName + "," + "0" + ",-" + "," + getSoftwareIdentification() + ",-";
        dataList.add(data);
        upDateFavorite(operationListener, dataList);
    }

    public void delFavoriteGroup(FavoriteGroup favoriteGroup, FavoriteOperationListener.OperationListener operationListener) {
        if (favoriteGroup == null)
            return;

        List<String> dataList = new ArrayList<>();
        // Group deletion is opcode 3. The local copy changes only when the sync reply is applied.
        String data = "3" + "," + favoriteGroup.getGroupId() + "," + favoriteGroup.getGroupName() + "," + "0" + ",-" + "," + getSoftwareIdentification() + ",-";
        dataList.add(data);
        upDateFavorite(operationListener, dataList);
    }

    public void getAllFavorite(FavoriteOperationListener.OperationListener operationListener) {
        // The stored version is reset to 0 before an empty sync. The request therefore carries
        // version "0", and the reply goes through the same success path as any other sync.
        FavoriteSyncService.getInstance(mContext).setLocalVersion(mJwCode, 0);
        List<String> dataList = new ArrayList<>();
        upDateFavorite(operationListener, dataList);
    }

    public void upDateFavorite(final FavoriteOperationListener.OperationListener operationListener, List<String> dataList) {
        // Without a user the method returns right after the toast, so the listener receives
        // neither onSuccess nor onFail.
        if (mJwCode == null) {
            //登陆失效
            Toast.makeText(mContext, "error-4001", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends the encrypted user code, the current local version as a decimal string and the
        // operation strings, all in one request.
        FavoriteDataManager.getInstance().favoriteSync(DESPlusUtil.encryptString(mJwCode, true), String.valueOf(FavoriteSyncService.getInstance(mContext).getLocalVersion(mJwCode)), dataList)
                .subscribe(new SimpleSubscriber<FavoriteHistoryRecordInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        // A transport or parsing failure reaches only the caller's onFail. The
                        // queue and the local data are left unchanged.
                        operationListener.onFail();
                    }

                    @Override
                    public void onNext(FavoriteHistoryRecordInfo favoriteHistoryRecordInfo) {
                        // Only the reply code "200" is applied. Any other code calls onFail.
                        if (favoriteHistoryRecordInfo.getCode().equals("200")) {
                            try {
                                // The moves have now reached the server, so the queue is emptied
                                // to keep them from being sent again with the next sync.
                                moveOperationList.clear();

                                // A reply of type "userData" is merged through
                                // FavoriteSyncService.add. Any other type is treated as history
                                // and goes through save.
                                if (favoriteHistoryRecordInfo.getData().getType().equals("userData")) {
                                    FavoriteSyncService.getInstance(mContext).add(mJwCode, favoriteHistoryRecordInfo.getData().getUserData());
                                } else {
                                    FavoriteSyncService.getInstance(mContext).save(mJwCode, favoriteHistoryRecordInfo.getData().getHistory());
                                }
                                // The server's index becomes the new local version. It is sent
                                // with the next sync.
                                FavoriteSyncService.getInstance(mContext).setLocalVersion(mJwCode, favoriteHistoryRecordInfo.getData().getIndex());
                                // onSuccess runs before the daily-K copy below, so the caller is
                                // never told how that copy turns out.
                                operationListener.onSuccess();

                                // A plain full fetch (empty list) makes no daily-K changes.
                                if (dataList.size() > 0) {
                                    try {
                                        //同步日K，同步前需要本地自选成功，接口返回成功
                                        String defaultStockGroupId = FavoriteService.getInstance(mContext).getDefaultGroupId();
                                        List<StockDailyInfo> dailyInfoAddList = new ArrayList<>();
                                        List<StockDailyInfo> dailyInfoDelList = new ArrayList<>();
                                        for (String data : dataList) {
                                            // Splits on commas: arr[0] is the opcode, arr[1] the
                                            // group id, arr[2] the stock type and arr[3] the code.
                                            // Move strings (6 and 8) and group strings (1 to 3)
                                            // match neither branch below.
                                            String[] arr = data.split(",");
                                            if (arr[0].equals("4") && arr[1].equals(defaultStockGroupId)) {
                                                // Only adds to the default group are copied. The
                                                // trade time comes from StockMap for the market that
                                                // IndexUtil.MakeMainMarket gives for the stock type.
                                                // For "4,1,1,600000,-,14,-" with default group "1",
                                                // code 600000 is queued with that market's time.
                                                String stockTime = StockMap.getInstance().getMarketTimeNotDeal("" + IndexUtil.MakeMainMarket(Short.parseShort(arr[2])));
                                                StockDailyInfo info = new StockDailyInfo();
                                                info.setStockcode(arr[3]);
                                                info.setStockTime(stockTime);
                                                dailyInfoAddList.add(info);
                                            }
                                            // Deletes from the default group need only the code.
                                            if (arr[0].equals("5") && arr[1].equals(defaultStockGroupId)) {
                                                StockDailyInfo info = new StockDailyInfo();
                                                info.setStockcode(arr[3]);
                                                dailyInfoDelList.add(info);
                                            }
                                        }
                                        // The callbacks here are empty, so the outcome of the
                                        // daily-K request is dropped.
                                        if (dailyInfoAddList.size() > 0) {
                                            FavoriteService.getInstance(mContext).addFavoriteDay(dailyInfoAddList, new FavoriteOperationListener.OperationListener() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onFail() {

                                                }
                                            });
                                        }
                                        if (dailyInfoDelList.size() > 0) {
                                            FavoriteService.getInstance(mContext).deleteFavoriteDay(dailyInfoDelList, new FavoriteOperationListener.OperationListener() {
                                                @Override
                                                public void onSuccess() {

                                                }

                                                @Override
                                                public void onFail() {

                                                }
                                            });
                                        }

                                    } catch (Exception e) {
                                        // For example, a non-numeric type makes Short.parseShort
                                        // throw. The exception is printed, and the favorites sync
                                        // already applied is kept.
                                        e.printStackTrace();
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            operationListener.onFail();
                        }
                    }
                });
    }

    /**
     * Follows the same path as the two-argument version but reports the daily-K outcome to
     * dailyOperationListener, which may be null. That listener gets one callback from the add
     * request and one from the delete request when both run. It gets none when the batch has no
     * default-group adds or deletes.
     */
    public void upDateFavorite(final FavoriteOperationListener.OperationListener operationListener, List<String> dataList,final FavoriteOperationListener.OperationListener dailyOperationListener) {
        if (mJwCode == null) {
            //登陆失效
            Toast.makeText(mContext, "error-4001", Toast.LENGTH_SHORT).show();
            return;
        }

        FavoriteDataManager.getInstance().favoriteSync(DESPlusUtil.encryptString(mJwCode, true), String.valueOf(FavoriteSyncService.getInstance(mContext).getLocalVersion(mJwCode)), dataList)
                .subscribe(new SimpleSubscriber<FavoriteHistoryRecordInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        operationListener.onFail();
                    }

                    @Override
                    public void onNext(FavoriteHistoryRecordInfo favoriteHistoryRecordInfo) {
                        if (favoriteHistoryRecordInfo.getCode().equals("200")) {
                            try {
                                moveOperationList.clear();

                                if (favoriteHistoryRecordInfo.getData().getType().equals("userData")) {
                                    FavoriteSyncService.getInstance(mContext).add(mJwCode, favoriteHistoryRecordInfo.getData().getUserData());
                                } else {
                                    FavoriteSyncService.getInstance(mContext).save(mJwCode, favoriteHistoryRecordInfo.getData().getHistory());
                                }
                                FavoriteSyncService.getInstance(mContext).setLocalVersion(mJwCode, favoriteHistoryRecordInfo.getData().getIndex());
                                // The main listener is told about success before the daily-K
                                // requests start. The two listeners are independent.
                                operationListener.onSuccess();

                                if (dataList.size() > 0) {
                                    try {
                                        //同步日K，同步前需要本地自选成功，接口返回成功
                                        String defaultStockGroupId = FavoriteService.getInstance(mContext).getDefaultGroupId();
                                        List<StockDailyInfo> dailyInfoAddList = new ArrayList<>();
                                        List<StockDailyInfo> dailyInfoDelList = new ArrayList<>();
                                        for (String data : dataList) {
                                            String[] arr = data.split(",");
                                            if (arr[0].equals("4") && arr[1].equals(defaultStockGroupId)) {
                                                String stockTime = StockMap.getInstance().getMarketTimeNotDeal("" + IndexUtil.MakeMainMarket(Short.parseShort(arr[2])));
                                                StockDailyInfo info = new StockDailyInfo();
                                                info.setStockcode(arr[3]);
                                                info.setStockTime(stockTime);
                                                dailyInfoAddList.add(info);
                                            }
                                            if (arr[0].equals("5") && arr[1].equals(defaultStockGroupId)) {
                                                StockDailyInfo info = new StockDailyInfo();
                                                info.setStockcode(arr[3]);
                                                dailyInfoDelList.add(info);
                                            }
                                        }
                                        if (dailyInfoAddList.size() > 0) {
                                            FavoriteService.getInstance(mContext).addFavoriteDay(dailyInfoAddList, new FavoriteOperationListener.OperationListener() {
                                                @Override
                                                public void onSuccess() {
                                                    // The add request and the delete request can finish
                                                    // in either order, so a caller that counts callbacks
                                                    // must expect up to two.
                                                    if (dailyOperationListener != null)
                                                        dailyOperationListener.onSuccess();
                                                }

                                                @Override
                                                public void onFail() {
                                                    if (dailyOperationListener != null)
                                                        dailyOperationListener.onFail();
                                                }
                                            });
                                        }
                                        if (dailyInfoDelList.size() > 0) {
                                            FavoriteService.getInstance(mContext).deleteFavoriteDay(dailyInfoDelList, new FavoriteOperationListener.OperationListener() {
                                                @Override
                                                public void onSuccess() {
                                                    if (dailyOperationListener != null)
                                                        dailyOperationListener.onSuccess();
                                                }

                                                @Override
                                                public void onFail() {
                                                    if (dailyOperationListener != null)
                                                        dailyOperationListener.onFail();
                                                }
                                            });
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // An exception while building the daily-K lists is
                                        // reported to the daily listener as a failure. The main
                                        // listener has already received onSuccess.
                                        if (dailyOperationListener != null)
                                            dailyOperationListener.onFail();
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            operationListener.onFail();
                        }
                    }
                });
    }

    /**
     * Fetches one group's favorites without sending any operations. On "200" the queue is emptied
     * and the local data is replaced through FavoriteSyncService.replace. Errors and other codes
     * are dropped silently, and there is no callback.
     */
    public void requestFavoriteByGroupId(String groupId) {
        if (mJwCode == null) {
            //登陆失效
            Toast.makeText(mContext, "error-4001", Toast.LENGTH_SHORT).show();
            return;
        }

        FavoriteDataManager.getInstance().getFavoriteByGroupId(DESPlusUtil.encryptString(mJwCode, true), groupId)
                .subscribe(new SimpleSubscriber<FavoriteInGroup>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(FavoriteInGroup favoriteInGroup) {
                        if (favoriteInGroup.getCode().equals("200")) {
                            moveOperationList.clear();
                            FavoriteSyncService.getInstance(mContext).replace(mJwCode, favoriteInGroup.getData());
                        }
                    }
                });
    }

    /**
     * Maps the running app's package name to the software id placed in each operation string. Five
     * package names are checked in order, and any other package gives "-".
     */
    public String getSoftwareIdentification() {
        if (AppInformation.getPackageName(mContext).equals(AppInformation.jannangPackageName))
            return "10";
        else if (AppInformation.getPackageName(mContext).equals(AppInformation.toujiaoPackageName))
            return "12";
        else if (AppInformation.getPackageName(mContext).equals(AppInformation.obranorPackageName))
            return "14";
        else if ("com.solrevik.hd".equals(AppInformation.getPackageName(mContext)))
            return "21";
        else if ("com.ixvino.stockprofits".equals(AppInformation.getPackageName(mContext)))
            return "51";
        else
            return "-";
    }

    /**
     * 自选日K
     */
    public void getAllFavoriteDay(final FavoriteOperationListener.OperationListener operationListener) {
        // The daily-K methods show the login error through ToastUtil instead of Toast, and return
        // without calling the listener.
        if (mJwCode == null) {
            ToastUtil.showToast(mContext, "error-4001", false);
            return;
        }

        FavoriteDataManager.getInstance().getFavoriteDailyList(DESPlusUtil.encryptString(mJwCode, true))
                .subscribe(new SimpleSubscriber<StockDailyResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        operationListener.onFail();
                    }

                    @Override
                    public void onNext(StockDailyResponse stockDailyResponse) {
                        if (stockDailyResponse.getCode() == 200) {
                            //获取成功
                            //清空本地数据
                            clearFavoriteDayDB();
                            if (stockDailyResponse.getData() != null && stockDailyResponse.getData().getFavoriteList() != null) {
                                List<StockDailyInfo> list = stockDailyResponse.getData().getFavoriteList();
                                for (int i = 0; i < list.size(); i++) {
                                    // The current user code is stamped on each item before it is
                                    // inserted.
                                    list.get(i).setJwcode(mJwCode);
                                }
                                FavoriteStockDailyDB.getInstance().addStockDailyInfos(list);
                            }
                            operationListener.onSuccess();
                        } else {
                            operationListener.onFail();
                        }
                    }
                });
    }

    /**
     * 添加自选日K
     */
    public void addFavoriteDay(final String stockcode, final String tradeTime, final FavoriteOperationListener.OperationListener operationListener) {
        if (mJwCode == null) {
            ToastUtil.showToast(mContext, "error-4001", false);
            return;
        }
        // For the HWCHART app type, nothing is sent and the listener is not called.
        if (AppInformation.getAppNameType(mContext) == AppNameType.HWCHART)
            return;

        List<StockDailyInfoPOJO> list = new ArrayList<>();
        StockDailyInfoPOJO info = new StockDailyInfoPOJO();
        info.setStockcode(stockcode);
        info.setStockTime(tradeTime);
        list.add(info);
        // The request body is a one-item list holding the code and trade time.
        FavoriteDataManager.getInstance().addFavoriteDaily(DESPlusUtil.encryptString(mJwCode, true), list)
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        operationListener.onFail();
                    }

                    @Override
                    public void onNext(BaseResponse stockDailyResponse) {
                        if (stockDailyResponse.getCode() == 200) {
                            //添加成功
                            try {
                                // The local row is written only after the server accepts the add.
                                // If the insert throws, the exception is printed and neither
                                // callback runs.
                                StockDailyInfo info = new StockDailyInfo();
                                info.setStockTime(tradeTime);
                                info.setStockcode(stockcode);
                                FavoriteStockDailyDB.getInstance().addStockDailyInfo(info);
                                operationListener.onSuccess();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            operationListener.onFail();
                        }
                    }
                });
    }

    /**
     * 添加自选日K
     */
    public void addFavoriteDay(final List<StockDailyInfo> dailyInfoList, final FavoriteOperationListener.OperationListener operationListener) {
        if (mJwCode == null) {
            ToastUtil.showToast(mContext, "error-4001", false);
            return;
        }
        if (AppInformation.getAppNameType(mContext) == AppNameType.HWCHART)
            return;

        // Each item is copied into the request form with only its code and time.
        List<StockDailyInfoPOJO> list = new ArrayList<>();
        for (int i = 0; i < dailyInfoList.size(); i++) {
            StockDailyInfoPOJO info = new StockDailyInfoPOJO();
            info.setStockcode(dailyInfoList.get(i).getStockcode());
            info.setStockTime(dailyInfoList.get(i).getStockTime());
            list.add(info);
        }
        FavoriteDataManager.getInstance().addFavoriteDaily(DESPlusUtil.encryptString(mJwCode, true), list)
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        operationListener.onFail();
                    }

                    @Override
                    public void onNext(BaseResponse stockDailyResponse) {
                        if (stockDailyResponse.getCode() == 200) {
                            //添加成功
                            try {
                                // The caller's StockDailyInfo objects are stored as given, without
                                // stamping the user code.
                                FavoriteStockDailyDB.getInstance().addStockDailyInfos(dailyInfoList);
                                operationListener.onSuccess();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            operationListener.onFail();
                        }
                    }
                });
    }

    /**
     * 删除自选日K
     */
    public void deleteFavoriteDay(final String stockcode, final FavoriteOperationListener.OperationListener operationListener) {
        if (mJwCode == null) {
            ToastUtil.showToast(mContext, "error-4001", false);
            return;
        }
        if (AppInformation.getAppNameType(mContext) == AppNameType.HWCHART)
            return;


        // A delete sends only the code, with no trade time.
        List<StockDailyInfoPOJO> list = new ArrayList<>();
        StockDailyInfoPOJO info = new StockDailyInfoPOJO();
        info.setStockcode(stockcode);
        list.add(info);
        FavoriteDataManager.getInstance().deleteFavoriteDaily(DESPlusUtil.encryptString(mJwCode, true), list)
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        operationListener.onFail();
                    }

                    @Override
                    public void onNext(BaseResponse stockDailyResponse) {
                        if (stockDailyResponse.getCode() == 200) {
                            //删除成功
                            try {
                                // The local row is removed by code only after a "200" reply.
                                FavoriteStockDailyDB.getInstance().delStockDailyInfo(stockcode);
                                operationListener.onSuccess();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            operationListener.onFail();
                        }
                    }
                });
    }

    /**
     * 删除自选日K
     */
    public void deleteFavoriteDay(final List<StockDailyInfo> dailyInfoList, final FavoriteOperationListener.OperationListener operationListener) {
        if (mJwCode == null) {
            ToastUtil.showToast(mContext, "error-4001", false);
            return;
        }
        if (AppInformation.getAppNameType(mContext) == AppNameType.HWCHART)
            return;

        List<StockDailyInfoPOJO> list = new ArrayList<>();
        for (int i = 0; i < dailyInfoList.size(); i++) {
            StockDailyInfoPOJO info = new StockDailyInfoPOJO();
            info.setStockcode(dailyInfoList.get(i).getStockcode());
            list.add(info);
        }
        FavoriteDataManager.getInstance().deleteFavoriteDaily(DESPlusUtil.encryptString(mJwCode, true), list)
                .subscribe(new SimpleSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        operationListener.onFail();
                    }

                    @Override
                    public void onNext(BaseResponse stockDailyResponse) {
                        if (stockDailyResponse.getCode() == 200) {
                            //删除成功
                            try {
                                // Local rows are removed one code at a time. If one removal
                                // throws, the remaining codes are skipped and no callback runs.
                                for (StockDailyInfo tmpInfo : dailyInfoList) {
                                    FavoriteStockDailyDB.getInstance().delStockDailyInfo(tmpInfo.getStockcode());
                                }

                                operationListener.onSuccess();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            operationListener.onFail();
                        }
                    }
                });
    }

    public void clearFavoriteDayDB() {
        // Local only: the server's daily-K list is left as it is.
        FavoriteStockDailyDB.getInstance().clear();
    }

    public boolean isFavoriteDay(String stockcode) {
        // Reads only the local daily-K table. No user check is made.
        return FavoriteStockDailyDB.getInstance().isFavoriteDailyExist(stockcode);
    }

    public StockDailyInfo findFavoriteDay(String stockcode) {
        return FavoriteStockDailyDB.getInstance().findStockDailyInfoByCode(stockcode);
    }

    public List<StockDailyInfo> getFavoriteDayList() {
        return FavoriteStockDailyDB.getInstance().getAllFavoriteDailies();
    }

    public List<String> getMoveOperationList() {
        // Returns the queue itself instead of a copy, so a caller that changes it changes what the
        // next upload sends.
        return moveOperationList;
    }
}
