/*
 * Brings up everything the favourites screens expect before a test: a lifecycle activity, a
 * logged-in demo user, the stub backend, and the stub quote server with both market lists and the
 * list head loaded. It also clears the local favourites database and fills it from the cloud.
 * start must run once before a test reads the public fields, and stop must run after it. Each
 * stage of start waits for the one before it, so a stage that never finishes fails with a timeout.
 */
package com.solrevik.stub;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.favoritestockdbservice.dbutil.FavoriteDB;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.LifecycleUtils;
import com.dradetro.hwfavoritestock.util.DBOperateUtil;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.stub.quote.StubQuoteServer;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What the favourites screens find when the home has started them: user demo logged in, the
 * stand-in backend and quote server up (SGX and SSE lists loaded), the local favourites fetched
 * from the cloud, and DBOperateUtil's service set as the home sets it.
 */
public final class FavouritesStandIns {
    /**
     * Market type codes, passed unchanged to the market config, the market details and the list
     * waits below.
     */
    public static final short SGX = 24368;
    public static final short SSE = 4352;

    public StubBackend backend;
    public StubQuoteServer quotes;
    public Server server;
    private Application app;

    public FavouritesStandIns start(Application app) throws Exception {
        this.app = app;
        // A created activity is needed for LifecycleUtils.init and supplies the content resolver
        // where the ANDROID_ID is stored.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        LifecycleUtils.INSTANCE.init(activity);
        UserInfo demo = new UserInfo();
        demo.setJwcode("demo");
        demo.setLogined(true);
        UserManager.setLoginUser(app, demo);
        MarketConfigServiceManager.setSelectMarketType(app, SGX);
        // The backend's URL is published here, before the stock database and the services below
        // are set up.
        backend = FavouritesBackend.start();

        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        markets.add(new MarketDataDetails(SGX, false, false, 1));
        markets.add(new MarketDataDetails(SSE, false, false, 1));
        // Registers both markets with the quote client, so that their details exist for the two
        // lists awaited below.
        StockMap.getInstance().addMarketDetails(markets);
        quotes = new StubQuoteServer();
        int port = quotes.start(0);
        // Synchronized because the listener adds to it while the await condition reads it.
        List<String> loaded = Collections.synchronizedList(new ArrayList<>());
        Account account = new Account();
        account.setUsername("demo");
        server = Server.getInstance(app).setProject(1).setAccount(account).setQuoteStateListener(new QuoteStateListener() {
            public void onStockListFinish(short type) { loaded.add("list " + type); }
            public void onCPFileFinish(short type) { }
            public void onBlockFileFinish(short type) { }
            public void onConnectSuccess() { }
            public void onConnectFailed() { }
            public void onPromptMessage(int type, String message) { }
        });
        // Clearing the cache before connecting means the list callbacks below come from this
        // connection.
        server.clearCache();
        server.connect("127.0.0.1", port);
        // Each onStockListFinish adds "list <type>", so with SGX = 24368 the first check looks for
        // "list 24368", and both markets must have reported.
        FavouritesBackend.await("stock lists", () -> loaded.contains("list " + SGX) && loaded.contains("list " + SSE));
        // The table head arrives separately; its COLUME_PRECLOSE entry is waited for too.
        FavouritesBackend.await("list head", () -> StockMap.getInstance().getTableHeadInfo("COLUME_PRECLOSE") != null);

        FavoriteDB.getInstance().init(app);
        FavoriteService favorites = FavoriteService.getInstance(app);
        // The database is emptied first, so what it holds afterwards is what the cloud fetch
        // wrote.
        favorites.clearDB();
        // Stays null until the listener answers; true or false then tells success from failure.
        AtomicReference<Boolean> fetched = new AtomicReference<>();
        favorites.getAllFavorite(new FavoriteOperationListener.OperationListener() {
            public void onSuccess() { fetched.set(true); }
            public void onFail() { fetched.set(false); }
        });
        FavouritesBackend.await("the cloud favourites", () -> fetched.get() != null);
        if (!fetched.get()) throw new AssertionError("the cloud favourites could not be fetched");
        // Set last, once the service holds the fetched favourites, as the home sets it.
        DBOperateUtil.favoriteService = favorites;
        return this;
    }

    /** The key-value store outlives the test: later tests start without a user. */
    public void stop() {
        // Each step checks for null, so stop also works after a start that failed partway.
        if (app != null) UserManager.setLoginUser(app, null);
        if (server != null) server.close();
        if (quotes != null) quotes.stop();
        FavouritesBackend.stop(backend);
    }
}
