/*
 * Runs one two-way sync of a user's favorites for a market. It collects unsynced groups and
 * favorites and posts them as one JSON string along with the stored version. It then rebuilds the
 * local groups and favorites from the response and saves the new version and time through
 * UserSyncService. Local rows are cleared only after the body parses and both arrays are present,
 * so a failed request or malformed body leaves them in place. The network call blocks the calling
 * thread.
 */
package com.obranor.android.lib.favorite.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obranor.android.lib.favorite.modal.Favorite;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;
import com.obranor.android.lib.favorite.modal.OpStyle;
import com.obranor.android.lib.favorite.modal.SyncState;
import com.obranor.android.lib.favorite.modal.UserSync;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class SyncStockService {

    /**
     * Two minutes in milliseconds: with nothing pending, a sync started within this window of the
     * last one is skipped.
     */
    private static final int MIN_SYNC_TIME = 2*60*1000; // 2分钟
    private static final String FAVORITE_SYNC="https://favorites.example/sync/stockSync";
    /**
     * Only controls logging of the raw response in syncStock.
     */
    public static boolean LOG_STATE=false;
    private static final String TAG = SyncStockService.class.getSimpleName();

    public static boolean syncStock(Context context, String market, String jwcode) {
        // 同步数据
        FavoriteGroupService favoriteGroupService = FavoriteGroupService.getInstance();
        FavoriteService favoriteService = FavoriteService.getInstance();

        List<FavoriteGroup> groups =  favoriteGroupService.getNoneSynced(jwcode, market);
        List<Favorite>  stocks = favoriteService.getNoneSynced(jwcode, market);

        // 同步时间
        UserSyncService userSyncService = new UserSyncService();
        UserSync userSync = userSyncService.getUserSync(context, jwcode, market);
        // Stays empty when no UserSync is stored, so a first sync sends an empty version.
        String version = "";
        if (userSync != null) {
            version = userSync.getVersion();
            // 没有同步数据并且同步时间相差不大
            if (groups.size() == 0
                    && stocks.size() == 0
                    && (System.currentTimeMillis()-userSync.getSyncTime())<MIN_SYNC_TIME) {
                return false;
            }
        }


        // 构造data
        String data = getJsonString(groups, stocks);
        // resp is null when the request throws. syncLocalData then changes nothing, and syncStock
        // still returns true.
        String resp = sendRequest(jwcode,market,version, data);
        if (LOG_STATE) Log.i(TAG, "resp=" + resp);

        try {
            syncLocalData(context, favoriteGroupService, favoriteService, jwcode, market, resp,
                    userSyncService, userSync);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Posts the four form fields, with market sent as gj, through a blocking execute call. It
     * returns the body text, or null on any exception.
     */
    private static String sendRequest(String jwcode, String market, String version, String data) {
        Log.e("xpw",data);
        Log.e("xpw","SyncUrl---"+FAVORITE_SYNC+"?jwcode="+jwcode+"&gj="+market+"&version="+version+"&data="+data);

        try {
            String resp = OkHttpUtils.post()
                    .url(FAVORITE_SYNC)
                    .addParams("jwcode", jwcode)
                    .addParams("gj", market)
                    .addParams("version", version)
                    .addParams("data", data)
                    .build()
                    .execute()
                    .body()
                    .string();
            return resp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds {"groups":[...],"stocks":[...]} with each row's op_style as stored; with no pending
     * rows the result is {"groups":[],"stocks":[]}.
     */
    private static String getJsonString(List<FavoriteGroup> groups,
                                        List<Favorite>  stocks) {
        // groups json
        JSONObject j = new JSONObject();
        JSONArray groupJson = new JSONArray();
        for (int i=0; i<groups.size(); i++) {
            FavoriteGroup item = groups.get(i);
            JSONObject temp = new JSONObject();
            temp.put("groupId", item.getGroupId());
            temp.put("groupName", item.getGroupName());
            temp.put("op_style", item.getOp_style());
            temp.put("modifiable", item.isModifiable());
            groupJson.add(temp);
        }

        JSONArray stockJson = new JSONArray();
        for (int i=0; i<stocks.size(); i++) {
            Favorite item = stocks.get(i);
            JSONObject temp = new JSONObject();
            temp.put("groupId", item.getGroupId());
            temp.put("stockCode", item.getStockCode());
            temp.put("stockType", item.getStockType());
            temp.put("op_style", item.getOp_style());
            stockJson.add(temp);
        }

        j.put("groups",groupJson);
        j.put("stocks",stockJson);

        return JSON.toJSONString(j);
    }

    /**
     * A missing array throws JSONException before anything is changed, and syncStock turns that
     * into false.
     */
    private static void syncLocalData(Context context, FavoriteGroupService favoriteGroupService,
                                      FavoriteService favoriteService, String jwcode,
                                      String market, String responseString,
                                      UserSyncService userSyncService, UserSync us) throws JSONException {
        if (responseString == null) return;
        JSONObject json = JSON.parseObject(responseString);
        if (json == null) return;
        JSONArray groups = json.getJSONArray("groups");
        JSONArray stocks = json.getJSONArray("stocks");
        if (groups == null || stocks == null) {
            throw new JSONException("groups or stocks missing in response");
        }

        // 删除本地自选、自选组
        favoriteGroupService.deleteAll(jwcode, market);
        favoriteService.deleteAll(jwcode, market);

        // 保存版本号
        String version = json.getString("version");
        // An existing record keeps its synced flag; only a newly created record sets it to true.
        if (us != null) {
            us.setVersion(version);
            us.setSyncTime(System.currentTimeMillis());
        } else {
            us = new UserSync();
            us.setJwcode(jwcode);
            us.setMarket(market);
            us.setVersion(version);
            us.setSynced(true);
            us.setSyncTime(System.currentTimeMillis());
        }

        userSyncService.save(context, us);

        // 本地添加组
        for (int i=0; i<groups.size(); i++) {
            JSONObject item = groups.getJSONObject(i);
            if (item == null) continue;

            // 只添加本地不存在且未删除的自选组
            if (item.getString("op_style").equals(String.valueOf(OpStyle.OP_STYLE_DELETE))
                    || favoriteGroupService.isGroupIdExists(item.getString("groupId"), jwcode, market)) {
                continue;
            }
            FavoriteGroup fg = new FavoriteGroup();
            fg.setGroupId(item.getString("groupId"));
            fg.setGroupName(item.getString("groupName"));
            fg.setJwcode(jwcode);
            fg.setMarket(market);
            fg.setModifiable(item.getBoolean("modifiable"));
            // Saved as normal and already synced, so getNoneSynced will not upload these rows
            // again.
            fg.setOp_style(OpStyle.OP_STYLE_NORMAL);
            fg.setSync_state(SyncState.SYNC_STATE_COMPLETED);
            favoriteGroupService.save(fg);
        }

        // 同步自选
        for (int i=0; i<stocks.size(); i++) {
            JSONObject item = stocks.getJSONObject(i);
            if (item == null) {
                continue;
            }
            // 只添加未删除自选股
            if (item.getString("op_style").equals(String.valueOf(OpStyle.OP_STYLE_DELETE))) {
                continue;
            }

            Favorite f = new Favorite();
            f.setGroupId(item.getString("groupId"));
            f.setStockCode(item.getString("stockCode"));
            // getIntValue gives 0 when stockType is absent, and the cast keeps only the low 16
            // bits.
            f.setStockType((short)item.getIntValue("stockType"));
            f.setOp_style(OpStyle.OP_STYLE_NORMAL);
            f.setSync_state(SyncState.SYNC_STATE_COMPLETED);
            // saveSync removes any row with the same stock and group first, so a stock repeated in
            // the response is stored once.
            favoriteService.saveSync(f);
        }
    }
}
