/*
 * Reacts to a broadcast that carries a jwcode. It syncs favorite stocks for the current market on
 * a background thread in two cases: the user has never synced that market, or automatic sync is on
 * and the last sync is older than the configured interval.
 */
package com.solrevik.xjp.ui.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrevik.xjp.R;
import com.obranor.android.lib.favorite.modal.UserSync;
import com.obranor.android.lib.favorite.service.SyncStockService;
import com.obranor.android.lib.favorite.service.UserSyncService;

import hc.com.server.config.ConfigService;
import hc.com.server.market.StockMarket;

public class SyncFavoriteReceiver extends BroadcastReceiver {

    // jwcode参数key
    public static final String PARAMS_JWCODE = "jwcode";

    private String jwcode;
    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent != null && intent.hasExtra(PARAMS_JWCODE)) {
            jwcode = intent.getStringExtra(PARAMS_JWCODE);
        }

        if(jwcode == null || jwcode.equals("")) {
            return;
        }
        /**
         * 如果未同步过此市场股票，立即同步
         * 如果已同步，但已经超过自动同步间隔，且用户配置自动同步，则自动同步
         */
        long currentTimeMillis = System.currentTimeMillis();
        UserSyncService userSyncService = new UserSyncService();
        // The record is looked up by jwcode and the current market parameter. A null result is
        // handled below the same way as an unsynced record.
        UserSync userSync = userSyncService.getUserSync(context, jwcode, StockMarket.getMarketParam());
        //自动同步
        boolean autoSync = ConfigService.getAutomaticSync(context);
        //自动同步间隔时间
        int sync_time = context.getResources().getInteger(R.integer.favorite_auto_sync_time);

        //未同步过，或需要自动同步
        if(userSync == null || !userSync.isSynced() || (autoSync && currentTimeMillis - userSync.getSyncTime() > sync_time)) {
            // The interval is compared with a millisecond difference. With an interval of 600000,
            // a record synced 700000 ms ago starts a sync when autoSync is on. The sync runs off
            // the thread that calls onReceive.
            Thread thread = new Thread(() -> {
                SyncStockService.syncStock(context, StockMarket.getMarketParam(), jwcode);
            });
            thread.start();
        }
    }
}
