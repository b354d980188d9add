/*
 * Saves a UserSync record as one JSON string per jwcode and market through ConfigService, and
 * rebuilds it from that string.
 */
package com.obranor.android.lib.favorite.service;

import android.content.Context;

import com.obranor.android.lib.favorite.config.ConfigService;
import com.obranor.android.lib.favorite.modal.UserSync;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSyncService {
    public void save(Context context, UserSync us) {
        try {

            // The keys written here must match those read in getUserSync. On a JSONException the
            // trace is printed and nothing is saved.
            JSONObject json = new JSONObject();
            json.put("jwcode", us.getJwcode());
            json.put("market", us.getMarket());
            json.put("version", us.getVersion());
            json.put("synced", us.isSynced());
            json.put("syncTime", us.getSyncTime());

            ConfigService.setMarketSyncState(context, us.getJwcode(), us.getMarket(), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public UserSync getUserSync(Context context, String jwcode, String market) {
        String usStr = ConfigService.getMarketSyncState(context, jwcode, market);
        // null means nothing was saved for this pair, which callers treat as a first sync.
        if (usStr == null) {
            return null;
        }
        UserSync userSync = null;

        try {
            JSONObject json = new JSONObject(usStr);
            userSync = new UserSync();
            userSync.setJwcode(json.getString("jwcode"));
            userSync.setMarket(json.getString("market"));
            userSync.setVersion(json.getString("version"));
            userSync.setSynced(json.getBoolean("synced"));
            userSync.setSyncTime(json.getLong("syncTime"));
        } catch (JSONException e) {
            // A missing or mistyped key leaves the later fields unset, and the partly filled
            // object is still returned rather than null.
            e.printStackTrace();
        }

        return  userSync;
    }
}
