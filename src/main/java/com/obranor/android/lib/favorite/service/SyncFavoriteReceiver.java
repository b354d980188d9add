/*
 * Broadcast receiver that decides whether to start a favorites sync for the jwcode and market in
 * the intent extras. It compares the stored UserSync state and the automatic-sync setting against
 * the configured interval. When a sync is due, it runs SyncStockService.syncStock on a new thread
 * so that onReceive returns without waiting for the network.
 */
package com.obranor.android.lib.favorite.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obranor.android.lib.favorite.R;
import com.obranor.android.lib.favorite.config.ConfigService;
import com.obranor.android.lib.favorite.modal.UserSync;

public class SyncFavoriteReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.hlzzp.xjp.ui.home.receiver.SYNC_FAVORITE";
    /**
     * Kept on the instance, so a value from an earlier broadcast remains when a later intent lacks
     * that extra.
     */
    private String jwcode;
    private String market;
    public static final  String PARAMS_JWCODE = "jwcode";
    public static final  String PARAMS_MARKET = "market";

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("jwcode")) {
                this.jwcode = intent.getStringExtra("jwcode");
            }
            if (intent.hasExtra("market")) {
                this.market = intent.getStringExtra("market");
            }
        }
        // Without a jwcode nothing happens, while market may still be null here.
        if (jwcode == null || jwcode.equals("")) {
            return;
        }
        // 同步数据
        long now = System.currentTimeMillis();
        UserSyncService userSyncService = new UserSyncService();
        UserSync us = userSyncService.getUserSync(context, jwcode, market);
        // 是否自动同步
        boolean isAutomatic = ConfigService.getAutomaticSync(context);
        int favoriteSyncTime = context.getResources().getInteger(R.integer.favorite_auto_sync_time);
        // 需要同步数据
        if (us == null ||
                !us.isSynced() ||
                (isAutomatic && (now-us.getSyncTime()) > favoriteSyncTime)) {

            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    SyncStockService.syncStock(context, market, jwcode);
                }
            });
            t.start();
        }
    }
}
