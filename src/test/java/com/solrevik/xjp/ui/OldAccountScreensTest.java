/*
 * Drives the app's older login, account, list and dialog screens under Robolectric against a
 * backend that Steps.startBackend starts before each test and Steps.stopBackend shuts down after
 * it. Most tests first set a logged-in user through UserManager, build an activity, act on its
 * views as a finger would, and then wait with await until a list fills, an activity finishes, or
 * the backend or a local store shows the change. The helpers share this work: oldLogin walks the
 * mobile login through to LoginActivity, rows counts adapter data, and pullDown, latestDialog and
 * popupItem replay gestures, dialogs and pop-up menus. The quote client's market list is copied
 * before each test and re-added after it.
 */
package com.solrevik.xjp.ui;

import static com.dradetro.hwloginlib.Steps.await;
import static com.dradetro.hwloginlib.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.hwloginlib.Steps;
import com.obranor.android.lib.favorite.service.FavoriteGroupService;
import com.solrevik.stub.backend.LoginHandlers;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ShadowAppProcess;
import com.solrevik.xjp.activity.ForceOfflineActivity;
import com.solrevik.xjp.activity.StockWarningActivity;
import com.solrevik.xjp.common.activity.NewsListActivity;
import com.solrevik.xjp.db.entity.AppBoxStore;
import com.solrevik.xjp.db.entity.HistoryBean;
import com.solrevik.xjp.network.HomeDataManager;
import com.solrevik.xjp.network.LoginDataManager;
import com.solrevik.xjp.network.UserDataManager;
import com.solrevik.xjp.receiver.ForceOfflineBroadCastReceiver;
import com.solrevik.xjp.receiver.StockWarningReceiver;
import com.solrevik.xjp.ui.favorite.activity.FavoriteGroupActivity;
import com.solrevik.xjp.ui.stock.activity.FavoriteGroupChooseActivity;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;
import com.solrevik.xjp.ui.history.activity.HistoryActivity;
import com.solrevik.xjp.ui.login.activity.LoginActivity;
import com.solrevik.xjp.ui.login.activity.MobileLoginActivity;
import com.solrevik.xjp.ui.login.activity.ModifyNickActivity;
import com.solrevik.xjp.ui.login.activity.SmsLoginActivity;
import com.solrevik.xjp.ui.home.fragment.InfoCenterForActivityFragment;
import com.solrevik.xjp.ui.personal.activity.CoinsRecordActivity;
import com.solrevik.xjp.ui.personal.activity.SetPasswordActivity;
import com.solrevik.xjp.ui.settings.activity.AboutUsActivity;
import com.solrevik.xjp.ui.settings.activity.FeedBackActivity;
import com.dradetro.hwloginlib.activity.AccountLoginActivity;
import com.obranor.hw.ConnectDataServerActivity;
import com.obranor.hw.struct.Account;
import com.solrevik.xjp.ui.personal.activity.UserLatestDynamicActivity;
import com.solrevik.xjp.ui.personal.fragment.InfoCenterForPersonalFragment;
import com.solrevik.xjp.ui.stock.activity.DetailContentAcitivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.Token;
import hc.com.server.user.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The older account screens of com.solrevik.xjp against the stand-in backend, as a user taps them:
 * the old login, the account pages, the coins record, news, recently viewed, favourite groups, and
 * the dialogs the forced-offline and stock-warning broadcasts open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class OldAccountScreensTest {
    private Application app;
    /**
     * Kept so tests can read the requests the backend received and, through LoginHandlers, the
     * accounts it now holds.
     */
    private StubBackend backend;
    /** The quote client's market list, which a login's market rights replace for the JVM's life. */
    private java.util.List<com.obranor.hw.modal.MarketDataDetails> markets;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Steps.startBackend();
        java.util.List<com.obranor.hw.modal.MarketDataDetails> current = com.obranor.hw.util.StockMap.getInstance().getMarketDataDetails();
        // The live list is copied rather than referenced, so later changes to it cannot alter what
        // tearDown restores. A null list stays null, and then nothing is restored.
        markets = current == null ? null : new java.util.ArrayList<>(current);
    }

    @After
    public void tearDown() {
        // Re-adds the list saved in setUp so one test's login cannot leave its market rights in
        // place for the next test in the same JVM.
        if (markets != null) com.obranor.hw.util.StockMap.getInstance().addMarketDetails(markets);
        // The data managers and favourite services these tests reach are handed over together with
        // the backend, so each is dealt with when the backend stops.
        Steps.stopBackend(backend, LoginDataManager.class, UserDataManager.class, HomeDataManager.class,
                FavoriteGroupService.class, com.obranor.android.lib.favorite.service.FavoriteService.class,
                com.solrevik.xjp.network.MessageDataManager.class, com.dradetro.hwhome.network.HkLoginDataManager.class);
    }

    /** Types account and password on the old mobile login and starts the login it hands on to. */
    private LoginActivity oldLogin(String account, String password) {
        // setup() runs create, start and resume, so the form's views exist before anything is
        // typed.
        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        type(mobile, R.id.mobile, account);
        type(mobile, R.id.password, password);
        // The click may start more than one activity. The loop below reads Robolectric's queue of
        // started intents until it finds the one for LoginActivity, so any intents queued before
        // it are consumed and skipped.
        mobile.findViewById(R.id.login).performClick();
        Intent next;
        do {
            next = shadowOf(mobile).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        // Null here means the queue ran dry without reaching LoginActivity, so the mobile screen
        // never handed the login on.
        assertNotNull(next);
        // Building from the captured intent gives LoginActivity the extras the mobile screen put
        // into it.
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /** The rows a list's adapter holds (its load-more footer left out). */
    private static int rows(RecyclerView list) {
        // The cast throws ClassCastException if a list is backed by any other adapter type.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Sets the current user directly, with only a token code and the logged-in flag, so screens
     * that read the user open without a login round trip. Every other user field keeps its
     * default.
     */
    private static void loggedInAs(String jwcode) {
        UserInfo user = new UserInfo();
        Token token = new Token();
        token.setJwcode(jwcode);
        user.setToken(token);
        user.setLogined(true);
        UserManager.setLoginUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void oldLoginWithDemoLogsIn() {
        LoginActivity login = oldLogin("demo", "123456");
        // The login result arrives some time after the click, so the test polls instead of
        // checking at once.
        await(() -> UserManager.getLoginUser().isLogined());
        UserInfo user = UserManager.getLoginUser();
        assertEquals("demo", user.getToken().getJwcode());
        // The old login path is expected to record login style 1.
        assertEquals(1, user.getLogin_style());
        // the market rights and Hong Kong real time (refused) come next, then the home
        await(login::isFinishing);
    }

    @Test
    public void oldLoginSendsThePasswordInTheBodyNotTheUrl() {
        LoginActivity login = oldLogin("demo", "123456");
        await(() -> UserManager.getLoginUser().isLogined());
        await(login::isFinishing);
        // Picks the first recorded request to the old login endpoint. If none was made, orElse
        // gives an empty text, which fails the POST check with the request text as the message
        // instead of throwing.
        String request = backend.requests.stream().filter(r -> r.contains("c_hclogin.video")).findFirst().orElse("");
        assertTrue(request, request.startsWith("POST "));
        assertFalse(request, request.contains("password="));
    }

    @Test
    public void oldLoginRefusesAWrongPasswordAndAnUnknownAccount() {
        // A wrong password and an unknown account both end the login screen but show different
        // toasts, so the two refusals can be told apart.
        LoginActivity login = oldLogin("demo", "654321");
        await(login::isFinishing);
        assertEquals(app.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getLoginUser().isLogined());

        // oldLogin builds a fresh mobile screen, so the second attempt does not reuse the finished
        // one.
        login = oldLogin("nobody", "123456");
        await(login::isFinishing);
        assertEquals(app.getString(R.string.login_username_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getLoginUser().isLogined());
    }

    @Test
    public void newNickIsKeptByTheServer() {
        loggedInAs("demo");
        // The jwcode extra names the account to rename and matches the user set just above.
        Intent intent = new Intent(app, ModifyNickActivity.class).putExtra(ModifyNickActivity.PARAM_JWCODE, "demo");
        ModifyNickActivity nick = Robolectric.buildActivity(ModifyNickActivity.class, intent).setup().get();
        type(nick, R.id.nick, "Trader");
        nick.findViewById(R.id.bind).performClick();
        await(nick::isFinishing);
        // Reads the account as the backend now holds it, so this checks the server side rather
        // than local state.
        assertEquals("Trader", LoginHandlers.of(backend).account("demo").name);
        assertEquals(app.getString(R.string.personal_modify_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coinsRecordListsTheAccountsRecords() {
        loggedInAs("demo");
        CoinsRecordActivity coins = Robolectric.buildActivity(CoinsRecordActivity.class).setup().get();
        RecyclerView list = coins.findViewById(R.id.listview);
        // Two rows are expected from the backend's coin records for demo.
        await(() -> rows(list) == 2);
    }

    @Test
    public void newsListShowsThePageOfNews() {
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView list = news.findViewById(R.id.news_list);
        // Three rows are expected, the backend's page of news.
        await(() -> rows(list) == 3);
    }

    @Test
    public void recentlyViewedShowsTheStoredStocksAndClearsThem() {
        // The row is written straight into the local store before the screen opens, so the list
        // has something to load without any network.
        HistoryBean bean = new HistoryBean();
        bean.setCode("600000");
        bean.setCodeType((short) 0x1101);
        bean.setMarket(StockMarket.getMarketIndex());
        bean.setBrowserTime(System.currentTimeMillis());
        AppBoxStore.getBoxStore().boxFor(HistoryBean.class).put(bean);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.listview);
        await(() -> rows(list) == 1);

        // The delete menu item asks for confirmation first, and the positive button below confirms
        // it.
        shadowOf(history).clickMenuItem(R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the deletion and the list update posted by the click happen
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals(0, AppBoxStore.getBoxStore().boxFor(HistoryBean.class).count());
        assertEquals(0, rows(list));
    }

    @Test
    public void recentlyViewedRefreshesAgainAfterAnOfflinePull() {
        // The store keeps its rows across tests in the JVM, so it is emptied first to make the
        // counts exact.
        AppBoxStore.getBoxStore().boxFor(HistoryBean.class).removeAll();
        storeHistory("600000");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.listview);
        await(() -> rows(list) == 1);
        // no quote server: each pull shows the stored list as it is
        pullDown(history.findViewById(R.id.refreshLayout));
        android.view.View loading = history.findViewById(R.id.loading);
        // Once the loading view is gone the first pull has finished, so the second pull below
        // starts a new refresh instead of landing inside the first.
        await(() -> loading.getVisibility() == android.view.View.GONE);
        // This row is stored only after the first pull ends, so it can appear only if the second
        // pull reloads the store, taking the count from 1 to 2.
        storeHistory("600001");
        pullDown(history.findViewById(R.id.refreshLayout));
        await(() -> rows(list) == 2);
    }

    /**
     * Writes one history row stamped with the current time. Each call adds a row, so two calls
     * with different codes give two rows.
     */
    private static void storeHistory(String code) {
        HistoryBean bean = new HistoryBean();
        bean.setCode(code);
        bean.setCodeType((short) 0x1101);
        bean.setMarket(StockMarket.getMarketIndex());
        bean.setBrowserTime(System.currentTimeMillis());
        AppBoxStore.getBoxStore().boxFor(HistoryBean.class).put(bean);
    }

    /** A finger pulling the list down from its top, as to refresh. */
    private static void pullDown(android.view.View layout) {
        // The finger runs down the middle of the layout, starting 10 pixels below its top.
        float x = layout.getWidth() / 2f, y = 10;
        // Each step holds an action and a y value: down at 10, moves to 160 and then 310, and up
        // at 310, a 300-pixel drag.
        float[][] steps = {{android.view.MotionEvent.ACTION_DOWN, y}, {android.view.MotionEvent.ACTION_MOVE, y + 150},
                {android.view.MotionEvent.ACTION_MOVE, y + 300}, {android.view.MotionEvent.ACTION_UP, y + 300}};
        for (float[] step : steps) {
            // Down time, event time and meta state are all 0, and the float action is cast back to
            // the int that MotionEvent.obtain expects.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(0, 0, (int) step[0], x, step[1], 0);
            layout.dispatchTouchEvent(event);
            // Returns the event to the pool that obtain took it from, once the layout has handled
            // it.
            event.recycle();
        }
    }

    @Test
    public void favouriteGroupAddedOnTheOldScreenIsStored() {
        loggedInAs("demo");
        FavoriteGroupActivity groups = Robolectric.buildActivity(FavoriteGroupActivity.class).setup().get();
        shadowOf(groups).clickMenuItem(R.id.action_add);
        // latestDialog idles the looper first, so the dialog the menu item opened is showing and
        // can be read.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) latestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Banks");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        String market = StockMarket.getMarketParam();
        // Groups are stored per user and market, so the lookup names both demo and the current
        // market.
        await(() -> FavoriteGroupService.getInstance().isGroupNameExists("Banks", "demo", market));
    }

    @Test
    public void favouriteGroupsShowTheUserWhoLoggedInWhileTheScreenWasOpen() {
        loggedInAs("");
        String market = StockMarket.getMarketParam();
        // Both users' groups in this market are removed first, because the store keeps rows
        // between tests. After that, Banks is demo's only group.
        FavoriteGroupService.getInstance().deleteAll("", market);
        FavoriteGroupService.getInstance().deleteAll("demo", market);
        saveBanksGroup(market);
        org.robolectric.android.controller.ActivityController<FavoriteGroupActivity> groups =
                Robolectric.buildActivity(FavoriteGroupActivity.class).setup();
        // logged in elsewhere, then back on this screen: the new user's groups
        loggedInAs("demo");
        // Pausing and then resuming replays leaving the screen and coming back. The list shows
        // demo's one group only if the screen rereads the current user on resume.
        groups.pause().resume();
        RecyclerView list = groups.get().findViewById(R.id.groups);
        await(() -> rows(list) == 1);
    }

    private static android.app.Dialog latestDialog() {
        // Dialogs opened by a click are posted to the main looper, so it is idled before reading
        // Robolectric's record of the latest dialog.
        ShadowLooper.idleMainLooper();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void broadcastsOpenTheForcedOfflineAndStockWarningDialogs() {
        loggedInAs("demo");
        // The explicit intent targets the receiver directly, and its message extra is the text the
        // dialog later shows.
        app.sendBroadcast(new Intent(app, ForceOfflineBroadCastReceiver.class).putExtra("message", "Logged in elsewhere"));
        ShadowLooper.idleMainLooper();
        // Idling delivered the broadcast, and the activity the receiver started is read from the
        // application's queue.
        Intent offline = shadowOf(app).getNextStartedActivity();
        assertEquals(ForceOfflineActivity.class.getName(), offline.getComponent().getClassName());
        Robolectric.buildActivity(ForceOfflineActivity.class, offline).setup();
        assertFalse(UserManager.getLoginUser().isLogined());
        assertEquals("Logged in elsewhere", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The warning carries a message for the dialog and a JSON content giving the stock's type,
        // code and name.
        app.sendBroadcast(new Intent(app, StockWarningReceiver.class).putExtra("message", "600000 rose 5%")
                .putExtra("content", "{\"stockType\":\"4353\",\"stockCode\":\"600000\",\"stockName\":\"Bank\"}"));
        ShadowLooper.idleMainLooper();
        Intent warning = shadowOf(app).getNextStartedActivity();
        assertEquals(StockWarningActivity.class.getName(), warning.getComponent().getClassName());
        Robolectric.buildActivity(StockWarningActivity.class, warning).setup();
        assertEquals("600000 rose 5%", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void latestPostsOpenAPostWithItsComments() {
        loggedInAs("demo");
        UserLatestDynamicActivity posts = Robolectric.buildActivity(UserLatestDynamicActivity.class).setup().get();
        RecyclerView list = posts.findViewById(R.id.user_dynamic_listview);
        await(() -> rows(list) == 1);
        // A RecyclerView creates no view holders until it is measured and laid out, so it is given
        // a 720 by 1280 frame before its first row can be found and clicked.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The post's detail screen is started from the list's activity, so its intent is read from
        // that activity's queue.
        Intent detail = shadowOf(posts).getNextStartedActivity();
        assertEquals(DetailContentAcitivity.class.getName(), detail.getComponent().getClassName());
        DetailContentAcitivity post = Robolectric.buildActivity(DetailContentAcitivity.class, detail).setup().get();
        RecyclerView comments = post.findViewById(R.id.list);
        // Two comment rows are expected for the opened post.
        await(() -> rows(comments) == 2);
    }

    @Test
    public void infoCentreListsTheAccountsMessagesAndTheActivities() {
        loggedInAs("demo");
        for (Fragment fragment : new Fragment[]{new InfoCenterForPersonalFragment(), new InfoCenterForActivityFragment()}) {
            // Each fragment gets its own freshly built host activity, so the two never share a
            // fragment manager.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // commitNow attaches the fragment at once, so getView already returns its view on the
            // next line.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            RecyclerView list = fragment.getView().findViewById(R.id.mylistview);
            await(() -> rows(list) == 1);
        }
    }

    @Test
    public void oldSavedLoginIsCarriedOverToTheAccountLogin() {
        // Saves an old-style login: JSON in the config preferences with the password
        // Base64-encoded. commit writes it synchronously, so it is in place before the screen
        // reads it.
        app.getSharedPreferences("config", android.content.Context.MODE_PRIVATE).edit()
                .putString("login_user", "{\"login_username\":\"demo\",\"login_password\":\""
                        + android.util.Base64.encodeToString("123456".getBytes(), android.util.Base64.NO_WRAP) + "\"}")
                .commit();
        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        // With that saved login present, opening the mobile login starts the account login screen
        // straight away.
        Intent next = shadowOf(mobile).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());

        // a new login clears the old saved one
        LoginActivity login = oldLogin("demo", "123456");
        await(login::isFinishing);
        assertTrue(UserManager.getLoginUser().isLogined());
        assertEquals(null, com.solrevik.xjp.ui.login.service.UserInfoServiceHack.getUsernameAndPassword(app));
    }

    @Test
    public void setPasswordChangesItOnTheServerOnlyWhenBothEntriesAgree() {
        loggedInAs("demo");
        Intent intent = new Intent(app, SetPasswordActivity.class).putExtra(SetPasswordActivity.PARAM_JWCODE, "demo");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        type(set, R.id.password1, "abc123");
        type(set, R.id.repassword, "abc124");
        set.findViewById(R.id.submit).performClick();
        // The toast is checked right after the click, with no wait, so the mismatch is caught on
        // the screen itself.
        assertEquals(app.getString(R.string.register_password_notmatch), ShadowToast.getTextOfLatestToast());

        // Only the repeat field is retyped. The first entry still holds abc123, so both entries
        // now agree.
        type(set, R.id.repassword, "abc123");
        set.findViewById(R.id.submit).performClick();
        await(set::isFinishing);
        // The password is read from the backend's copy of the account, which shows the change
        // reached the server.
        assertEquals("abc123", LoginHandlers.of(backend).account("demo").password);
        assertEquals(app.getString(R.string.set_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackReachesTheServer() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        shadowOf(feedback).clickMenuItem(R.id.action_send);
        // Sending with both fields empty shows this toast and keeps the screen open.
        assertEquals(app.getString(R.string.qsrnr), ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.content, "The chart is slow");
        type(feedback, R.id.contact, "demo@example.com");
        shadowOf(feedback).clickMenuItem(R.id.action_send);
        await(feedback::isFinishing);
    }

    @Test
    public void aboutReconnectsToTheQuoteServerAsTheUser() {
        loggedInAs("demo");
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Tapping the version starts the quote-server connection screen with the current user's
        // account.
        about.findViewById(R.id.version).performClick();
        Intent connect = shadowOf(about).getNextStartedActivity();
        assertEquals(ConnectDataServerActivity.class.getName(), connect.getComponent().getClassName());
        // The project extra is compared with 22, and 0 is used as the default if it is missing.
        assertEquals(22, connect.getIntExtra("project", 0));
        // new String turns the username array into text, and trim drops any blank padding around
        // the name.
        assertEquals("demo", new String(((Account) connect.getSerializableExtra("account"))._0_username).trim());
    }

    @Test
    public void smsLoginClosesWhenThePhoneSignInFails() {
        SmsLoginActivity sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        // The SMS screen starts its phone sign-in for a result, and that intent is taken from the
        // queue of activities started for result.
        Intent signIn = shadowOf(sms).getNextStartedActivityForResult().intent;
        // The sign-in kickoff activity built from that intent finishes at once under the test.
        Activity kickoff = Robolectric.buildActivity(com.firebase.ui.auth.KickoffActivity.class, signIn).setup().get();
        assertTrue(kickoff.isFinishing());
        // Its result code and result intent are handed back to the SMS screen as though the
        // sign-in had returned.
        shadowOf(sms).receiveResult(signIn, shadowOf(kickoff).getResultCode(), shadowOf(kickoff).getResultIntent());
        assertTrue(sms.isFinishing());
        assertFalse(UserManager.getLoginUser().isLogined());
    }

    /** Saves demo's group "Banks" (g1) in this market. */
    private static void saveBanksGroup(String market) {
        FavoriteGroup group = new FavoriteGroup();
        group.setGroupId("g1");
        group.setGroupName("Banks");
        group.setJwcode("demo");
        group.setMarket(market);
        group.setModifiable(true);
        group.setOp_style(2);
        // The group goes straight into the favourite service, not through a screen, so the screens
        // under test find it already there. Being modifiable lets the rename and delete entries
        // act on it.
        FavoriteGroupService.getInstance().save(group);
    }

    @Test
    public void favouriteGroupIsChosenRenamedAndDeleted() {
        loggedInAs("demo");
        String market = StockMarket.getMarketParam();
        // the stores keep their rows for the JVM's life: start with no group
        FavoriteGroupService.getInstance().deleteAll("demo", market);
        // no group yet: choosing one answers that there is none
        FavoriteGroupChooseActivity choose = Robolectric.buildActivity(FavoriteGroupChooseActivity.class).setup().get();
        await(choose::isFinishing);
        assertEquals(FavoriteGroupChooseActivity.RESULT_CODE_NOGROUP, shadowOf(choose).getResultCode());

        saveBanksGroup(market);

        choose = Robolectric.buildActivity(FavoriteGroupChooseActivity.class).setup().get();
        // This screen uses a plain ListView, so its adapter count is checked instead of rows.
        android.widget.ListView groupsList = choose.findViewById(R.id.list);
        await(() -> groupsList.getAdapter().getCount() == 1);
        // Picking position 0 chooses Banks, and the screen answers RESULT_OK with the chosen group
        // serialized under "group".
        shadowOf(groupsList).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("g1", ((FavoriteGroup) shadowOf(choose).getResultIntent().getSerializableExtra("group")).getGroupId());

        FavoriteGroupActivity groups = Robolectric.buildActivity(FavoriteGroupActivity.class).setup().get();
        RecyclerView list = groups.findViewById(R.id.groups);
        await(() -> rows(list) == 1);
        popupItem(groups, list, R.string.favoritegroup_update);
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) latestDialog();
        ((EditText) rename.findViewById(R.id.name)).setText("Big banks");
        // The name with a space is refused with a toast, and the test then retries through the
        // same dialog.
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(app.getString(R.string.favorite_group_toast_special_ca), ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.name)).setText("BigBanks");
        rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The new name is looked up in the service for demo in this market, since groups are kept
        // per user and market.
        await(() -> FavoriteGroupService.getInstance().isGroupNameExists("BigBanks", "demo", market));

        // Delete asks for confirmation, and the positive button of the dialog it opens confirms
        // it.
        popupItem(groups, list, R.string.favoritegroup_delete);
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty list for demo in this market means the only group was removed.
        await(() -> FavoriteGroupService.getInstance().findAll("demo", market).isEmpty());
    }

    /** Taps the first group's edit button and the pop-up menu's item of that title. */
    private static void popupItem(Activity activity, RecyclerView list, int title) {
        // Idling first lets the adapter publish its loaded rows before the list is laid out.
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        // Measuring and laying out the list creates its view holders, without which the first row
        // could not be found.
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit).performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        android.view.Menu menu = popup.getMenu();
        // The item is matched by its title, so menu order does not matter. If no title matches,
        // nothing is clicked.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(activity.getString(title))) {
                // Calls the popup's item listener directly, the same handler a tap on that item
                // reaches.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.getItem(i));
            }
        }
    }
}
