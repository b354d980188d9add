package com.dradetro.hwrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import com.alibaba.fastjson.JSON;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwloginlib.Steps;
import com.dradetro.hwrobot.activity.SearchActivity;
import com.dradetro.hwrobot.ui.robotelita.activity.WarningActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.hwrobot.dataManager.elita.ElitaDataManager;
import com.dradetro.hwrobot.dataManager.elita.WarnDataManager;
import com.dradetro.hwrobot.dataManager.robotPublic.CommonDataManager;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwrobot.ui.home.activity.RobotHomeActivity;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeActivity;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeStockActivity;
import com.google.android.material.tabs.TabLayout;
import com.dradetro.hwrobot.ui.robotmirage.activity.RobotMirageStrategyActivity;
import com.dradetro.hwrobot.ui.robotelita.activity.ElitaActivity;
import com.dradetro.hwrobot.ui.robotelita.activity.RobotElitaActivity;
import com.dradetro.hwrobot.ui.robotelita.data.ElitaApi;
import com.dradetro.hwrobot.ui.robotelita.data.ElitaCallBack;
import com.dradetro.hwrobot.ui.robotelita.model.Auth;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatJokeModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatNoneModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatTeacherListModel;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatVideoModel;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;
import com.shuyu.common.model.RecyclerBaseModel;
import com.solrevik.stub.backend.RobotHandlers;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.stub.quote.StubQuoteServer;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import android.widget.ListView;
import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeAIStockPoolActivity;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeAISwordActivity;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeDetialActivity;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeEntryActivity;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeFavoriteActivity;
import com.dradetro.hwrobot.ui.robotmirage.activity.RobotMirageDetialActivity;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotImitateBuyActivity;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotMarketAnalyseActivity;
import com.dradetro.hwrobot.ui.robotprime.activity.RobotProfitChartActivity;
import hc.com.robot.ui.robotbee.activity.RobotStrategyBeeActivity;

/**
 * The robot home and Elita against the stand-in backend and quote server, as a logged-in user
 * taps and types: the robots behind their rights, Elita's answers by type, the no-right answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class RobotsTest {
    /**
     * Market type numbers given to the quote client and to the market configuration. SSE is also
     * the market setUp selects, and the others are used for Singapore tests.
     */
    private static final short SSE = 4352;
    private static final short SGX = 24368;
    private static final short BURSA = 24400;

    /**
     * The application under test, package-private so RobotsIronTest can read it through its
     * delegate instance.
     */
    Application app;
    /**
     * Tests replace single answers with handle, keyed by a path fragment. Package-private for the
     * same reason as app.
     */
    StubBackend backend;
    /**
     * Stays null unless connectQuotes ran, which is how tearDown knows whether the quote side
     * needs closing.
     */
    private StubQuoteServer quotes;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Pins the device's ANDROID_ID to a fixed string, so any value the app derives from the
        // device is the same on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        UserInfo demo = new UserInfo();
        demo.setJwcode("demo");
        demo.setLogined(true);
        UserManager.setLoginUser(app, demo);
        // the market the user picked: Shanghai
        MarketConfigServiceManager.setSelectMarketType(app, SSE);
        // The market's name parameter goes in next to its type, as the app keeps both once a
        // market is picked.
        MarketConfigServiceManager.setSelectMarketParams(app, MarketType.getMarketNameParam(SSE));
        backend = new StubBackend();
        // start(0) lets the system pick a free port and returns it. The URL ends with "/", so
        // standIn and the app can add paths such as "hlRobot/..." directly.
        System.setProperty("xjp.backend", "http://127.0.0.1:" + backend.start(0) + "/");
        // Nulls each static field whose type is its own class, so each of these managers is
        // created anew during this test rather than carried over from an earlier one, and reads
        // the current backend property.
        resetSingletons(CommonDataManager.class, ElitaDataManager.class, WarnDataManager.class, ElitaApi.class);
        // Waits until the router is ready, because tests navigate by route and the screens resolve
        // services through it.
        await(Steps::routerReady);
    }

    @After
    public void tearDown() {
        // Takes back every right that RobotHandlers.grant gave during the test, so grants do not
        // leak into the next test.
        RobotHandlers.revokeAll();
        backend.stop();
        // The quote client is closed before its server stops. The market details that
        // connectQuotes added are cleared last, so the next test starts without them.
        if (quotes != null) {
            Server.getInstance(app).close();
            quotes.stop();
            StockMap.getInstance().clearMarketDetails();
        }
        // Removes the backend URL and clears the app's data store, so no stale value points the
        // next test at a stopped server.
        System.clearProperty("xjp.backend");
        DataStoreUtil.getInstance(app).clearAll();
    }

    /** Connects the quote client to the stand-in quote server and waits for Shanghai's stocks. */
    void connectQuotes() throws Exception {
        // The stock database is initialised before any stock list arrives, so the lists have a
        // store to go into.
        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        // Registers the three markets, in this order, before connecting, so the client asks for
        // each one's stock list.
        for (short market : new short[]{SSE, SGX, BURSA}) markets.add(new MarketDataDetails(market, false, false, 1));
        StockMap.getInstance().addMarketDetails(markets);
        quotes = new StubQuoteServer();
        int port = quotes.start(0);
        // The listener is called from the quote client's thread while await reads on the test
        // thread, hence the synchronized list.
        List<String> events = java.util.Collections.synchronizedList(new ArrayList<>());
        Account account = new Account();
        account.setUsername("demo");
        // The listener records only completed stock lists, as "stockList <market>". The other
        // callbacks do nothing.
        Server server = Server.getInstance(app).setProject(1).setAccount(account).setQuoteStateListener(new QuoteStateListener() {
            public void onStockListFinish(short type) { events.add("stockList " + type); }
            public void onCPFileFinish(short type) { }
            public void onBlockFileFinish(short type) { }
            public void onConnectSuccess() { }
            public void onConnectFailed() { }
            public void onPromptMessage(int type, String message) { }
        });
        // The client's cache is cleared before connecting, so the stock-list events awaited below
        // come from this connection.
        server.clearCache();
        server.connect("127.0.0.1", port);
        // Returns only once all three markets have reported their stock list. A market missing
        // from the stub server would hit the 10-second timeout.
        await(() -> events.contains("stockList " + SSE) && events.contains("stockList " + SGX) && events.contains("stockList " + BURSA));
    }

    @Test
    public void theRobotHomeOpensFromItsRouteAndARobotOnlyWhenItsRightIsGranted() {
        // Navigates by the home's route instead of building the activity directly, which also
        // checks that the route is registered.
        ARouter.getInstance().build("/robot/display").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RobotHomeActivity.class.getName(), started.getComponent().getClassName());
        RobotHomeActivity home = Robolectric.buildActivity(RobotHomeActivity.class, started).setup().get();
        // All six tiles are visible whatever the rights; only what a tap does depends on them.
        for (int id : new int[]{R.id.elitaRobot, R.id.beeRobot, R.id.ironRobot, R.id.mirageRobot, R.id.galvatronRobot, R.id.autobot_driftRobot}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // the robot rights come back refused: a tap on Elita opens nothing
        settle();
        home.findViewById(R.id.elitaRobot).performClick();
        settle();
        // The home's own shadow is checked, so a refused Elita must not have started anything from
        // this screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        // the test's own answer: the account has paid for Elita (robot 88)
        backend.handle("lzw_getRobOp", e -> StubBackend.reply(e, 200, "{\"code\":200,\"data\":[{\"zbid\":\"88\",\"open\":\"1\"}]}"));
        // A fresh home built from the same route intent asks for the rights again and now gets the
        // overridden answer with robot 88 open.
        RobotHomeActivity granted = Robolectric.buildActivity(RobotHomeActivity.class, started).setup().get();
        ImageView elita = granted.findViewById(R.id.elitaRobot);
        // The tile's drawable turns to Elita's high icon once the rights are read. The tap waits
        // for that, or it could still see the old rights.
        await(() -> shadowOf(elita.getDrawable()).getCreatedFromResId() == R.drawable.ic_robot_elitahigh);
        elita.performClick();
        // The start may be recorded after further asynchronous work, so the test waits for it
        // before reading it.
        await(() -> shadowOf(granted).peekNextStartedActivity() != null);
        assertEquals(RobotElitaActivity.class.getName(), shadowOf(granted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void primesFollowWithoutTheRightShowsTheNoAuthorityDialog() {
        // the robot home asks for the robot rights, which Prime's follow reads
        Robolectric.buildActivity(RobotHomeActivity.class).setup();
        // The home caches demo's authority list. Its arrival marks that the rights Prime's follow
        // reads are in place.
        await(() -> com.dradetro.generaltools.utils.CaCheUtils.getList(app, "demo", com.dradetro.hwrobot.model.AuthorityInfo.class) != null);
        Activity prime = Robolectric.buildActivity(com.dradetro.hwrobot.ui.robotprime.activity.RobotPrimeActivity.class).setup().visible().get();
        prime.findViewById(R.id.btn_follow_prime).performClick();
        // Reads the dialog's message text directly; the expected value is the no-authority string.
        assertEquals(app.getString(R.string.all_no_authority), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void elitasAlertOptionShowsOnlyWithItsRight() {
        // Each call builds a new Elita against backend answers as they stand. The first runs
        // without the warn right, the second after it is granted.
        assertFalse(alertOption(elitaShownBeforeItsRights()).isVisible());
        RobotHandlers.grant("warn");
        assertTrue(alertOption(elitaShownBeforeItsRights()).isVisible());
    }

    private static android.view.MenuItem alertOption(ElitaActivity elita) {
        // The alert option is the toolbar menu item menu_elita_item. Its visibility is read
        // straight from the toolbar's menu.
        return ((androidx.appcompat.widget.Toolbar) elita.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_elita_item);
    }

    /**
     * Elita once its toolbar is drawn, as a phone shows it before the network answers: the chat
     * rights (all refused, the test's own answer) come after that, then the alerts' authority.
     */
    private ElitaActivity elitaShownBeforeItsRights() {
        // The latch holds the c_getallright answer until the activity's setup has returned,
        // reproducing the order in which the toolbar is drawn before the rights arrive.
        java.util.concurrent.CountDownLatch shown = new java.util.concurrent.CountDownLatch(1);
        backend.handle("c_getallright.robot", e -> {
            try {
                // Waits at most 10 seconds. If the latch is never released, the answer goes out
                // anyway once the time is up.
                shown.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
                // Wrapped in an IOException, a checked type this handler can throw, so the stub
                // server deals with it as a failed exchange.
                throw new java.io.IOException(ex);
            }
            // An empty JSON object stands for rights that are all refused.
            StubBackend.reply(e, 200, "{}");
        });
        ElitaActivity elita = Robolectric.buildActivity(ElitaActivity.class).setup().visible().get();
        // Releases the held answer only after the activity exists and is visible.
        shown.countDown();
        await(() -> {
            try {
                // Reads the private mWarnState field by reflection. A non-null value marks the
                // alerts' authority answer as handled, after which the menu item's visibility is
                // final.
                Field state = ElitaActivity.class.getDeclaredField("mWarnState");
                state.setAccessible(true);
                return state.get(elita) != null;
            } catch (ReflectiveOperationException e) {
                // A missing or inaccessible field fails the test straight away instead of timing
                // out.
                throw new IllegalStateException(e);
            }
        });
        return elita;
    }

    @Test
    public void elitaShowsAStockCodeAsItsCardAndAnUnknownQuestionAsNotUnderstood() throws Exception {
        connectQuotes();
        // Grants the quote right hqqx, without which a stock code gets the no-right answer, as the
        // next test shows.
        RobotHandlers.grant("hqqx");
        ElitaActivity elita = Robolectric.buildActivity(ElitaActivity.class).setup().get();
        // Lets the screen's opening requests finish before the first question is sent.
        settle();
        ask(elita, "600000");
        TextView card = await(elita, R.id.tv_fenshi_stock);
        // Passes the card's text as the failure message, so a failed run shows what was displayed.
        assertTrue(card.getText().toString(), card.getText().toString().contains("600000"));

        ask(elita, "what is the weather");
        TextView none = await(elita, R.id.tv_none_title);
        assertEquals(app.getString(R.string.elita_no_answer), none.getText().toString());
    }

    @Test
    public void withoutTheQuoteRightAStockCodeGetsTheNoRightAnswer() {
        // No hqqx grant here. The chat rights come back refused, so a stock code must not be
        // quoted.
        ElitaActivity elita = Robolectric.buildActivity(ElitaActivity.class).setup().get();
        settle();
        ask(elita, "600000");
        TextView error = await(elita, R.id.tv_error);
        assertEquals(app.getString(R.string.elita_no_quote), error.getText().toString());
        // find returns only visible views, so the null shows that no quote card is on screen,
        // whether it was never added or is hidden.
        assertNull(find(elita.getWindow().getDecorView(), R.id.tv_fenshi_stock));
    }

    @Test
    public void anAlertAddedForAStockIsListedAndDeleted() throws Exception {
        connectQuotes();
        // Built visible so the alert type rows and the mine list can be laid out and found.
        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class).setup().visible().get();
        settle();
        // the stock comes back from the robots' stock search
        warning.findViewById(R.id.iv_search).performClick();
        // The search screen is started for a result, so its intent is taken from the activity's
        // for-result queue, not the plain start queue.
        ShadowActivity.IntentForResult search = shadowOf(warning).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        AtomicReference<Stock> quoted = new AtomicReference<>();
        // Looks up 600000 (code type 4353) in the code table, then asks the quote client for its
        // quote. The callback keeps the first stock of the returned list, which has a price.
        Server.getInstance(app).listData(Server.getInstance(app).find("600000", (short) 4353), (list, end) -> quoted.set(list.get(0)));
        await(() -> quoted.get() != null);
        Stock stock = quoted.get();
        // the search hands back the code table's entry, which holds no price
        shadowOf(warning).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("stock", Server.getInstance(app).find("600000", (short) 4353)));
        ViewGroup types = warning.findViewById(R.id.sl_warn_container);
        // Five alert type rows are expected. The layout is repeated on every poll until they
        // appear.
        await(() -> layout(warning) && types.getChildCount() == 5);
        // the screen shows the price the quote server gives, and a "price above" under it is refused
        TextView price = warning.findViewById(R.id.tv_warn_price);
        // The expected price is the quoted close formatted with three decimals. For example, a
        // close of 10.5 must show as "10.500".
        await(() -> new java.text.DecimalFormat("0.000").format(stock.getStockInfo().close).equals(price.getText().toString()));
        ((CheckBox) types.getChildAt(0).findViewById(R.id.cb_warn)).setChecked(true);
        ((EditText) types.getChildAt(0).findViewById(R.id.et_warn_value)).setText(String.valueOf((int) stock.getStockInfo().close));
        warning.findViewById(R.id.tv_warn_complete).performClick();
        // The refusal is a dialog whose message is the add-lower text, checked before anything is
        // sent.
        assertEquals(app.getString(R.string.elita_warn_add_lower), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ((CheckBox) types.getChildAt(0).findViewById(R.id.cb_warn)).setChecked(false);
        // "limit up" is a paid right, refused: it cannot be ticked
        assertFalse(types.getChildAt(4).findViewById(R.id.cb_warn).isEnabled());
        // Row index 2 is the rise-above type; the remaining steps of the test all use it.
        View riseAbove = types.getChildAt(2);
        ((CheckBox) riseAbove.findViewById(R.id.cb_warn)).setChecked(true);
        EditText value = riseAbove.findViewById(R.id.et_warn_value);

        // a rise over 100% is refused before anything is sent
        value.setText("120");
        warning.findViewById(R.id.tv_warn_complete).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.elita_warn_add_rhigher), message.getText().toString());
        assertEquals("[]", warnStocks());

        // without the alerts' authority the add is refused and nothing is listed
        value.setText("5");
        warning.findViewById(R.id.tv_warn_complete).performClick();
        await(() -> "no right to the alerts".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[]", warnStocks());

        // With the right granted, a second tap on done succeeds with the same row still ticked and
        // 5 still entered.
        RobotHandlers.grant("warn");
        warning.findViewById(R.id.tv_warn_complete).performClick();
        await(() -> app.getString(R.string.elita_warn_add_success).equals(ShadowToast.getTextOfLatestToast()));

        // the mine page lists it under the stock
        ExpandableListView mine = warning.findViewById(R.id.el_content);
        // The mine page lists one group, the stock, holding one child, the alert just added.
        await(() -> layout(warning) && mine.getExpandableListAdapter() != null && mine.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(1, mine.getExpandableListAdapter().getChildrenCount(0));
        warning.findViewById(R.id.tv_warn_allcheck).performClick();
        warning.findViewById(R.id.tv_warn_delete).performClick();
        await(() -> "[]".equals(warnStocks()) && mine.getExpandableListAdapter().getGroupCount() == 0);
    }

    /** The mine page's list did not come: its spinner stops and the user is told. */
    @Test
    public void theMinePagesSpinnerStopsWhenItsListFails() {
        backend.handle("WRANLxl_warnStockList.robot", e -> StubBackend.reply(e, 500, "{}"));
        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class).setup().visible().get();
        // The refresh layout is only found once the mine page is laid out, hence the layout call
        // inside the await.
        await(() -> layout(warning) && warning.findViewById(R.id.sf_refresh) != null);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = warning.findViewById(R.id.sf_refresh);
        // The spinner must stop by itself after the failure instead of turning forever.
        await(() -> !refresh.isRefreshing());
        assertEquals(warning.getString(R.string.all_request_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The alert types did not come: done, with a stock chosen, asks for a type to be ticked. */
    @Test
    public void withoutTheAlertTypesDoneAsksForATypeToBeTicked() throws Exception {
        connectQuotes();
        // The alert type list fails, so no type rows exist to tick.
        backend.handle("lxl_getWarnTypeList.robot", e -> StubBackend.reply(e, 500, "{}"));
        WarningActivity warning = Robolectric.buildActivity(WarningActivity.class).setup().visible().get();
        settle();
        warning.findViewById(R.id.iv_search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(warning).getNextStartedActivityForResult();
        // A stock is chosen through the search result so that done gets as far as the type check.
        shadowOf(warning).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("stock", Server.getInstance(app).find("600000", (short) 4353)));
        TextView price = warning.findViewById(R.id.tv_warn_price);
        // The price text being filled marks the chosen stock as handled before done is tapped.
        await(() -> price.getText().length() > 0);
        warning.findViewById(R.id.tv_warn_complete).performClick();
        // Read right away with no await, so the toast is shown synchronously by the click.
        assertEquals(app.getString(R.string.elita_warn_cdnone), ShadowToast.getTextOfLatestToast());
    }

    /** The account's alerts as the stand-in holds them, asked the way the app asks. */
    private String warnStocks() {
        AtomicReference<String> list = new AtomicReference<>();
        // Asks with the same parameters the app sends, with demo's code encrypted as the app
        // encrypts it.
        WarnDataManager.getInstance().getWarningList("1", DESPlusUtil.encryptString("demo", true), "en", "sh", "1")
                .subscribe(groups -> list.set(JSON.toJSONString(groups)), e -> list.set("error " + e));
        await(() -> list.get() != null);
        return list.get();
    }

    @Test
    public void beeShowsTheGainOfFollowingItAsTheStandInComputesIt() throws Exception {
        String answer;
        // Reads the profit answer with a plain GET; standIn below uses POST.
        try (java.io.InputStream in = new java.net.URL(System.getProperty("xjp.backend") + "hlRobot/l_robotProfit.robot?robotType=2").openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The rate is a fraction. The screen shows it times 100 with two decimals in US format, so
        // 0.1234 must show as "12.34".
        float rate = JSON.parseObject(answer).getJSONObject("data").getFloatValue("rate");
        RobotBeeActivity bee = Robolectric.buildActivity(RobotBeeActivity.class).setup().get();
        TextView shown = bee.findViewById(R.id.tv_bee_rate);
        await(() -> {
            // Each poll also idles the main looper's clock forward by 100 ms, so work the screen
            // posts with a delay runs before the text is compared.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return String.format(java.util.Locale.US, "%.2f", rate * 100).equals(shown.getText().toString());
        });
    }

    @Test
    public void mirageListsTheStocksOfAStrategyAndARowOpensTheStockScreen() throws Exception {
        connectQuotes();
        // type "1" picks the strategy whose stocks are listed. It goes in as a String extra, which
        // is how this screen reads it here.
        Intent intent = new Intent(app, RobotMirageStrategyActivity.class).putExtra("type", "1");
        RobotMirageStrategyActivity mirage = Robolectric.buildActivity(RobotMirageStrategyActivity.class, intent).setup().get();
        TextView row = await(mirage, R.id.stockName);
        assertTrue(row.getText().length() > 0);
        ((View) row.getParent()).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(StockKlineActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMirageRowAfterAStockTheQuoteServerLacksKeepsItsPlaceInTheStocksToSwitchThrough() throws Exception {
        connectQuotes();
        // Template for one row; "%%" keeps a literal "1.00%" as the rise. The code type is the
        // same for all rows.
        String row = "{\"code\":\"%s\",\"codeType\":\"4353\",\"stockName\":\"%s\",\"rose\":\"1.00%%\"}";
        // Three rows under "Today": 999999, unknown to the quote server, then SPDB and CMB.
        backend.handle("d_hyStockData.robot", e -> StubBackend.reply(e, 200, "{\"code\":200,\"data\":{\"zbName\":\"t\",\"data\":[{\"stockType\":\"Today\",\"dataChild\":["
                + String.format(row, "999999", "GONE") + "," + String.format(row, "600000", "SPDB") + "," + String.format(row, "600036", "CMB") + "]}]}}"));
        RobotMirageStrategyActivity mirage = Robolectric.buildActivity(RobotMirageStrategyActivity.class, new Intent(app, RobotMirageStrategyActivity.class).putExtra("type", "1")).setup().get();
        ((View) awaitText(mirage, R.id.stockName, "CMB").getParent()).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        int index = shadowOf(app).getNextStartedActivity().getIntExtra("switch_index", -1);
        // The index is checked against the list the stock screen switches through, not against
        // CMB's row position 2. An index that still counted the unknown row would land on another
        // stock or run past the list.
        assertEquals("600036", com.obranor.hw.util.StockListDataUtil.getInstance().getStockList().get(index).getCode());
    }

    /** A strategy's stock whose rise holds no percent, as a suspended stock's "--", is listed with it. */
    @Test
    public void aMirageRowWhoseRiseHoldsNoPercentIsListed() {
        // The only row has "--" as its rise, with no percent sign, as a suspended stock gives it.
        backend.handle("d_hyStockData.robot", e -> StubBackend.reply(e, 200, "{\"code\":200,\"data\":{\"zbName\":\"t\",\"data\":[{\"stockType\":\"Today\",\"dataChild\":["
                + "{\"code\":\"600000\",\"codeType\":\"4353\",\"stockName\":\"SPDB\",\"rose\":\"--\"}]}]}}"));
        RobotMirageStrategyActivity mirage = Robolectric.buildActivity(RobotMirageStrategyActivity.class, new Intent(app, RobotMirageStrategyActivity.class).putExtra("type", "1")).setup().get();
        View name = awaitText(mirage, R.id.stockName, "SPDB");
        // The rise cell sits next to the name under the same parent and must show "--" unchanged.
        assertEquals("--", ((TextView) ((View) name.getParent()).findViewById(R.id.rose)).getText().toString());
    }

    /** Closing Mirage's screen leaves none of its endless breathing animators running. */
    @Test
    public void closingMiragesScreenLeavesNoneOfItsAnimatorsRunning() {
        // Counts the animators already running, so the check below ignores any left from
        // elsewhere.
        int running = android.animation.ValueAnimator.getCurrentAnimationsCount();
        // Takes the screen through its whole lifecycle, down to destroy, without laying it out.
        Robolectric.buildActivity(com.dradetro.hwrobot.ui.robotmirage.activity.RobotMirageActivity.class).create().start().resume().pause().stop().destroy();
        // An equal count shows that every animator the screen started was stopped by destroy.
        assertEquals(running, android.animation.ValueAnimator.getCurrentAnimationsCount());
    }

    /** Elita's server answers each type (the test's own answers); the app makes the matching chat model. */
    @Test
    public void theAnswerTypePicksTheChatModel() {
        // Five answers in order: a joke (type 9), a video (type 3, its content a nested JSON
        // string), a teacher list (type 12), a code-400 answer with a stock list, and a code-500
        // failure.
        String[] answers = {
                "{\"code\":200,\"data\":{\"answerType\":9,\"language\":\"en\",\"content\":\"A joke\"}}",
                "{\"code\":200,\"data\":{\"answerType\":3,\"content\":\"{\\\"title\\\":\\\"Lesson\\\",\\\"url\\\":\\\"http://v\\\"}\"}}",
                "{\"code\":200,\"data\":{\"answerType\":12,\"content\":\"{\\\"listdata\\\":[{\\\"name\\\":\\\"Li\\\"}]}\"}}",
                "{\"code\":400,\"data\":{\"wttype\":\"1\",\"content\":\"{\\\"listdata\\\":[\\\"600000\\\"]}\"}}",
                "{\"code\":500,\"message\":\"busy\"}"};
        // The handler sends back whatever string next holds at request time, so each loop round
        // sets it before asking.
        AtomicReference<String> next = new AtomicReference<>();
        backend.handle("c_eltdata.robot", e -> {
            byte[] body = next.get().getBytes(StandardCharsets.UTF_8);
            // Status 200 with the exact body length in bytes, then the body itself, so the client
            // reads one complete answer.
            e.sendResponseHeaders(200, body.length);
            e.getResponseBody().write(body);
            e.close();
        });
        List<Object> got = new ArrayList<>();
        for (String answer : answers) {
            next.set(answer);
            // Each question waits for its own callback before the next is asked, which keeps got
            // in the same order as answers.
            int before = got.size();
            ElitaApi.getInstance(app).serverName(SSE).getAnswer("q", "1", "sh", "en", "x", new Auth()).execute(new ElitaCallBack() {
                @Override
                public void onSuccess(RecyclerBaseModel model) {
                    got.add(model);
                }

                @Override
                public void onError(String errorMsg) {
                    got.add("error");
                }

                @Override
                public void onError(String errorMsg, int errorCode) {
                    // A failure reported with a code would be recorded as "error <code>". The
                    // code-500 answer must take the one-argument path and give plain "error".
                    got.add("error " + errorCode);
                }
            });
            await(() -> got.size() > before);
        }
        // Each answer is cast to the chat model expected for it. A wrong model type fails with a
        // ClassCastException before any field is compared.
        assertEquals("A joke", ((ChatJokeModel) got.get(0)).getContent());
        assertEquals("Lesson", ((ChatVideoModel) got.get(1)).getTitle());
        assertEquals("Li", ((ChatTeacherListModel) got.get(2)).getListdata().get(0).getName());
        // The code-400 answer still comes through onSuccess, as a none model that carries the
        // stock codes listed in its content.
        assertEquals("600000", ((ChatNoneModel) got.get(3)).getListdata().get(0));
        assertEquals("error", got.get(4));
    }

    /** A holding answer without a stock type reaches the chat as "no data" instead of ending its thread unanswered. */
    @Test
    public void aHoldingAnswerWithoutAStockTypeReachesTheChatAsNoData() throws Exception {
        connectQuotes();
        // Type 8 is a holding answer. Its content gives a stock code but no stock type.
        backend.handle("c_eltdata.robot", e -> StubBackend.reply(e, 200,
                "{\"code\":200,\"data\":{\"answerType\":8,\"content\":\"{\\\"stockCode\\\":\\\"600000\\\"}\"}}"));
        // The callback must deliver the no-data text as an error, not leave askElita waiting until
        // its timeout.
        assertEquals(app.getString(R.string.all_no_data), askElita());
    }

    @Test
    public void aFailedAnswerRequestReachesTheChatAsAnError() {
        // Closing the exchange without a response makes the request itself fail.
        backend.handle("c_eltdata.robot", e -> e.close());
        assertEquals(app.getString(R.string.elita_chat_error), askElita());
    }

    /** Asks Elita once and gives its reply: "answer", or the error's text. */
    private String askElita() {
        AtomicReference<String> got = new AtomicReference<>();
        // Asks with the same fixed arguments as the answer-type test.
        ElitaApi.getInstance(app).serverName(SSE).getAnswer("q", "1", "sh", "en", "x", new Auth()).execute(new ElitaCallBack() {
            @Override
            public void onSuccess(RecyclerBaseModel model) {
                got.set("answer");
            }

            @Override
            public void onError(String errorMsg) {
                // Both error overloads store only the message, so callers compare the text
                // whichever path was taken.
                got.set(errorMsg);
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                got.set(errorMsg);
            }
        });
        await(() -> got.get() != null);
        return got.get();
    }

    private static void ask(ElitaActivity elita, String question) {
        ((TextView) elita.findViewById(R.id.et_msg)).setText(question);
        elita.findViewById(R.id.iv_send_msg).performClick();
    }

    /** Waits until the chat list shows a row with the view, laid out as the screen shows it. */
    @Test
    public void aBeeStocksTabsAreTheStrategiesThatPickedItAndNoneShowsTheEmptyPicture() {
        RobotBeeStockActivity picked = beeStock("600000");
        TabLayout tabs = picked.findViewById(R.id.tl_label);
        await(() -> tabs.getTabCount() > 0);
        // the stand-in's bars: 600000 rose three days running, broke out and pulled back in the last twenty days
        assertEquals("Three up days", tabs.getTabAt(0).getText().toString());
        assertEquals("Breakout", tabs.getTabAt(1).getText().toString());
        assertEquals("Pullback", tabs.getTabAt(2).getText().toString());
        // Exactly three tabs, so no strategy beyond those named above is added.
        assertEquals(3, tabs.getTabCount());

        // 600036 was picked by no strategy. Its page shows the empty picture and keeps no tabs.
        RobotBeeStockActivity none = beeStock("600036");
        await(() -> none.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, ((TabLayout) none.findViewById(R.id.tl_label)).getTabCount());
    }

    @Test
    public void primesDetailListsItsPicksAndItsGrowthFromTheBars() {
        primeRows(primeDetail());
    }

    /** A failed first load of Prime's detail does not keep a later pull from loading it. */
    @Test
    public void primesDetailLoadsOnARefreshAfterAFailedRequest() throws Exception {
        // The real answer is read before the handler is swapped, so later requests can be given it
        // unchanged.
        String detail = standIn("hlRobot/l_primeProfit.robot");
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        backend.handle("l_primeProfit.robot", e -> {
            // Only the first request fails, with HTTP 500; every later request gets the saved
            // answer.
            if (asked.getAndIncrement() == 0) StubBackend.reply(e, 500, "down");
            else StubBackend.reply(e, 200, detail);
        });
        hc.com.robot.ui.robotprime.activity.RobotPrimeDetialActivity prime = primeDetail();
        // Waits for the failed first request, then settles so the screen has finished dealing with
        // the failure before the refresh.
        await(() -> asked.get() == 1);
        settle();
        // Calls the refresh callback directly, as a pull would. It must load all seven rows even
        // though the first load failed.
        prime.onRefresh();
        primeRows(prime);
    }

    /** Prime's detail keeps the week, month and year positions its server gives. */
    @Test
    public void primesDetailKeepsItsWeekMonthAndYearPositions() throws Exception {
        com.alibaba.fastjson.JSONObject detail = JSON.parseObject(standIn("hlRobot/l_primeProfit.robot"));
        com.alibaba.fastjson.JSONObject dp = detail.getJSONObject("data").getJSONObject("profit_syqx").getJSONObject("dpDetail");
        dp.put("wpos", "1");
        dp.put("mpos", "2");
        dp.put("ypos", "3");
        backend.handle("l_primeProfit.robot", e -> StubBackend.reply(e, 200, detail.toJSONString()));
        hc.com.robot.ui.robotprime.activity.RobotPrimeDetialActivity prime = primeDetail();
        primeRows(prime);
        // Reads the private mDataList field by reflection and takes the first PrimeMarketInfo,
        // whose trade detail holds the positions.
        Field rows = prime.getClass().getDeclaredField("mDataList");
        rows.setAccessible(true);
        com.dradetro.hwrobot.model.robot.BSDetialInfo positions = ((List<?>) rows.get(prime)).stream()
                .filter(row -> row instanceof com.dradetro.hwrobot.model.robot.PrimeMarketInfo)
                .map(row -> ((com.dradetro.hwrobot.model.robot.PrimeMarketInfo) row).getBsDetialInfo()).findFirst().get();
        assertEquals("1", positions.getWeekPosition());
        assertEquals("2", positions.getMonthPosition());
        // Each position must come through unchanged, week "1", month "2" and year "3", none
        // swapped.
        assertEquals("3", positions.getYearPositon());
    }

    /** A lone decimal point typed into Prime's gain calculator is refused with its message. */
    @Test
    public void primesCalculatorRefusesALoneDecimalPoint() {
        hc.com.robot.ui.robotprime.activity.RobotPrimeDetialActivity prime = primeDetail();
        // Scrolls to the seventh row, the calculation, so its input and button are created.
        primeRows(prime).scrollToPosition(6);
        ((EditText) await(prime, R.id.et_input_calc)).setText(".");
        // The button is found by a tree search that skips views that are not visible.
        find(prime.getWindow().getDecorView(), R.id.btn_robot_calc).performClick();
        // A lone "." cannot be read as a number, so the failed-calculation toast must show.
        assertEquals(app.getString(R.string.all_failed_calc), ShadowToast.getTextOfLatestToast());
    }

    // ---- Bee, Prime and Mirage (part robotsbee) ----

    @Test
    public void beesDetailOpensAStrategyGroupWhosePickOpensTheStockScreen() throws Exception {
        connectQuotes();
        // Built visible so the group blocks and their arrows can be laid out and found.
        RobotBeeDetialActivity bee = Robolectric.buildActivity(RobotBeeDetialActivity.class).setup().visible().get();
        // the first group's chart block: its arrow opens the group's strategies as tabs
        await(bee, R.id.iv_go).performClick();
        Intent started = shadowOf(bee).getNextStartedActivity();
        assertEquals(RobotStrategyBeeActivity.class.getName(), started.getComponent().getClassName());
        RobotStrategyBeeActivity group = Robolectric.buildActivity(RobotStrategyBeeActivity.class, started).setup().visible().get();
        TabLayout tabs = group.findViewById(R.id.tablayout);
        assertEquals("Three up days", tabs.getTabAt(0).getText().toString());
        assertEquals("Breakout", tabs.getTabAt(1).getText().toString());
        // the first strategy's buys of the last twenty days (l_beeDetail.robot): 600000 among them
        View row = awaitText(group, R.id.tv_item_code, "600000");
        // what an amount would have made over the year: its share at the one-year gain, to the cent
        float oneYear = JSON.parseObject(standIn("hlRobot/l_beeDetail.robot?strategy=1")).getJSONObject("data").getFloatValue("oneYearProfit");
        EditText amount = (EditText) find(group.getWindow().getDecorView(), R.id.et_input_calc);
        amount.setText("1000");
        find(group.getWindow().getDecorView(), R.id.btn_calc_profit).performClick();
        // Expected = the amount's hundredth share times the gain in percent, rounded half-up to
        // two places. For example, 0.2345 gives 23.45, so 1000 yields "234.50". The result is
        // written back into the amount field.
        assertEquals(new java.text.DecimalFormat("0.00").format(10.0 * new java.math.BigDecimal(oneYear * 100).setScale(2, java.math.RoundingMode.HALF_UP).floatValue()),
                amount.getText().toString());
        ((View) row.getParent()).performClick();
        Intent stock = shadowOf(app).getNextStartedActivity();
        assertEquals(StockKlineActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("600000", ((Stock) stock.getSerializableExtra("stock")).getCode());
    }

    @Test
    public void theStockPoolsTabsAreBeesStrategiesAndAPickOpensTheStockScreenWithTheChosenLevelsIndicators() throws Exception {
        RobotBeeAIStockPoolActivity pool = Robolectric.buildActivity(RobotBeeAIStockPoolActivity.class).setup().visible().get();
        TabLayout tabs = pool.findViewById(R.id.tablayout);
        // Four tabs, one for each Bee strategy.
        await(() -> tabs.getTabCount() == 4);
        assertEquals("Three up days", tabs.getTabAt(0).getText().toString());
        // the second level "Today" of "Three up days": pool code 211, the stocks it picked on the last day
        RadioButton today = (RadioButton) await(pool, R.id.second_strategy_1);
        assertEquals("Today", today.getText().toString());
        today.setChecked(true);
        // The expected row count comes from pool code 211's answer.
        int picked = JSON.parseObject(standIn("hlRobot/requestRobotStrategyResult?code=211")).getJSONArray("data").size();
        RecyclerView names = pool.findViewById(R.id.stock_code_name);
        // Waits until the adapter holds exactly that many picks and at least one is laid out to
        // click.
        await(() -> layout(pool) && names.getAdapter().getItemCount() == picked && names.getChildCount() > 0);
        names.getChildAt(0).performClick();
        Intent stock = shadowOf(app).getNextStartedActivity();
        assertEquals(StockKlineActivity.class.getName(), stock.getComponent().getClassName());
        // The indicators chosen for that level: the integers 1 and 121, in that order.
        assertEquals(java.util.Arrays.asList(1, 121), stock.getIntegerArrayListExtra("indicators"));
    }

    @Test
    public void beesFavouritesAreTheAccountsStocksABeeStrategyBoughtAndOneOpensItsTradePoints() throws Exception {
        String mine = standIn("hlRobot/l_userStock_v2.robot?jwcode=" + DESPlusUtil.encryptString("demo", true));
        com.alibaba.fastjson.JSONArray rows = JSON.parseObject(mine).getJSONArray("data");
        // An empty list would let the checks below pass without testing anything.
        assertFalse(rows.isEmpty());
        RobotBeeFavoriteActivity favourites = Robolectric.buildActivity(RobotBeeFavoriteActivity.class).setup().visible().get();
        RecyclerView list = favourites.findViewById(R.id.recycler);
        await(() -> layout(favourites) && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows.size());
        TextView strategy = await(favourites, R.id.tv_item_accumulated);
        // The first row shows its strategy name in the accumulated cell, and that cell is also
        // what opens the trade points.
        assertEquals(rows.getJSONObject(0).getString("strategyName"), strategy.getText().toString());
        strategy.performClick();
        Intent started = shadowOf(favourites).getNextStartedActivity();
        assertEquals(RobotBeeStockActivity.class.getName(), started.getComponent().getClassName());
        // The strategy id goes inside a "bundle" extra, under the key RobotBeeStockActivity reads.
        assertEquals(rows.getJSONObject(0).getString("strategyId"), started.getBundleExtra("bundle").getString(RobotBeeStockActivity.PARAM_STRATEGYID));
    }

    /** A sold trade shows its gain from the buy of its pair, a percentage with two places. */
    @Test
    public void aBeeStocksTradeRowsShowEachSalesGainFromItsBuy() throws Exception {
        com.alibaba.fastjson.JSONObject syqx = JSON.parseObject(standIn("hlRobot/l_dpfx.robot?code=600000&strategyId=1"))
                .getJSONObject("data").getJSONObject("profit_syqx");
        // tradeinfo is itself a JSON string inside dpDetail, so it is parsed a second time.
        com.alibaba.fastjson.JSONArray trades = JSON.parseArray(syqx.getJSONObject("dpDetail").getString("tradeinfo"));
        int sale = 1;
        while (!"2".equals(trades.getJSONObject(sale).getString("state"))) sale += 2;
        float sold = trades.getJSONObject(sale).getFloatValue("price"), bought = trades.getJSONObject(sale - 1).getFloatValue("price");
        // A percentage gain. A buy at 10 and a sale at 11 give 10, shown as the profit label, a
        // space and "10.00%". A gain of 0 or less takes the stop-loss label.
        float gain = (sold - bought) / bought * 100;
        String expected = app.getString(gain > 0 ? R.string.all_profit : R.string.all_stoploss) + " " + new java.text.DecimalFormat("0.00").format(gain) + "%";

        RobotBeeStockActivity stock = openBeeStock();
        ViewGroup rows = stock.findViewById(R.id.viewContainer);
        // One row per trade in the view container.
        await(() -> rows.getChildCount() == trades.size());
        TextView sellRow = (TextView) awaitText(stock, R.id.tv_analyse_type, app.getString(R.string.all_imitate_sell));
        // The sale row's gain cell sits next to its type cell under the same parent.
        assertEquals(expected, ((TextView) ((View) sellRow.getParent()).findViewById(R.id.tv_analyse_syl)).getText().toString());
        assertEquals(syqx.getString("jycsYx"), ((TextView) stock.findViewById(R.id.recentNum)).getText().toString());
    }

    /** Bee's stock page for 600000 under strategy 1, as a tapped row opens it. */
    private RobotBeeStockActivity openBeeStock() {
        android.os.Bundle bundle = new android.os.Bundle();
        // Code 600000, code type 4353 and strategy "1" are packed in a Bundle under the class's
        // keys, then put on the intent as "bundle".
        bundle.putString(RobotBeeStockActivity.PARAMS_CODE, "600000");
        bundle.putShort(RobotBeeStockActivity.PARAMS_CODE_TYPE, (short) 4353);
        bundle.putString(RobotBeeStockActivity.PARAM_STRATEGYID, "1");
        return Robolectric.buildActivity(RobotBeeStockActivity.class,
                new Intent(app, RobotBeeStockActivity.class).putExtra("bundle", bundle)).setup().get();
    }

    /** A strategy whose trade points the server cannot give shows the empty picture, not the last strategy's figures. */
    @Test
    public void aBeeStocksStrategyWithoutTradePointsDoesNotKeepThePreviousOnesFigures() throws Exception {
        // Counts the trades the first strategy's answer holds, which is what the page shows first.
        int trades = JSON.parseArray(JSON.parseObject(standIn("hlRobot/l_dpfx.robot?code=600000&strategyId=1"))
                .getJSONObject("data").getJSONObject("profit_syqx").getJSONObject("dpDetail").getString("tradeinfo")).size();
        RobotBeeStockActivity stock = openBeeStock();
        ViewGroup rows = stock.findViewById(R.id.viewContainer);
        await(() -> rows.getChildCount() == trades);
        // With trade points present, the empty picture stays hidden.
        assertEquals(View.GONE, stock.findViewById(R.id.iv_nodata).getVisibility());

        // From here on, every l_dpfx request gets a body whose code is 500, although the HTTP
        // status is 200.
        backend.handle("l_dpfx.robot", e -> StubBackend.reply(e, 200, "{\"code\":500,\"message\":\"busy\"}"));
        TabLayout tabs = stock.findViewById(R.id.tl_label);
        // Selects whichever tab is not selected, so the page asks for another strategy's trade
        // points.
        tabs.getTabAt(tabs.getSelectedTabPosition() == 0 ? 1 : 0).select();
        await(() -> stock.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        // The scroll view holding the trade rows is hidden, so the previous strategy's figures
        // cannot stay on screen.
        assertEquals(View.GONE, stock.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void followingBeeWithoutItsLicenceOpensNothing() {
        RobotBeeActivity bee = Robolectric.buildActivity(RobotBeeActivity.class).setup().get();
        // No market licence is set, so the follow check stops at the first step.
        bee.findViewById(R.id.btn_follow_bee).performClick();
        // Lets any asynchronous work from the click run before checking that nothing started.
        settle();
        assertEquals(app.getString(R.string.market_no_licence), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bee).getNextStartedActivity());
    }

    @Test
    public void beesRankingListsTheMonthsBuysAndAGainOpensItsTradePoints() throws Exception {
        com.alibaba.fastjson.JSONArray month = JSON.parseObject(standIn("hlRobot/l_chooseStock.robot?strategy=1&type=3&page=1&pageSize=8")).getJSONArray("data");
        Intent intent = new Intent(app, com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeRankingActivity.class).putExtra("StrategyId", "1");
        Activity ranking = Robolectric.buildActivity(com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeRankingActivity.class, intent).setup().visible().get();
        RecyclerView list = ranking.findViewById(R.id.robot_ranking);
        // The adapter must hold every row of that list.
        await(() -> layout(ranking) && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == month.size());
        await(ranking, R.id.tv_strategy_profit).performClick();
        Intent started = shadowOf(ranking).getNextStartedActivity();
        assertEquals(RobotMarketAnalyseActivity.class.getName(), started.getComponent().getClassName());
        // The stock in the bundle must be the first month row, the one whose gain was clicked.
        assertEquals(month.getJSONObject(0).getString("code"), ((StockInfo) started.getBundleExtra("bundle").getSerializable("stock")).getCode());
    }

    @Test
    public void theBeeEntryOpensThePoolTheDetailAndTheSwordWhichShowsTheMarketsIndex() {
        RobotBeeEntryActivity entry = Robolectric.buildActivity(RobotBeeEntryActivity.class).setup().get();
        int[] intros = {R.id.intro1, R.id.intro2, R.id.intro3};
        Class<?>[] screens = {RobotBeeAIStockPoolActivity.class, RobotBeeDetialActivity.class, RobotBeeAISwordActivity.class};
        // Each intro opens its screen. getNextStartedActivity pops, so every round sees only its
        // own start.
        for (int i = 0; i < intros.length; i++) {
            entry.findViewById(intros[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        }
        // the robots work on Singapore: the sword opens its index with the sword's indicators
        app.getSharedPreferences("ROBOT_MARKET_TYPE", 0).edit().putInt("ROBOT_MARKET_TYPE", SGX).commit();
        RobotBeeAISwordActivity sword = Robolectric.buildActivity(RobotBeeAISwordActivity.class).setup().get();
        sword.findViewById(R.id.fantianyin).performClick();
        Intent stock = shadowOf(app).getNextStartedActivity();
        assertEquals(StockKlineActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("888888", ((Stock) stock.getSerializableExtra("stock")).getCode());
        // The sword's indicator set, in order.
        assertEquals(java.util.Arrays.asList(1, 182, 181), stock.getIntegerArrayListExtra("indicators"));
    }

    @Test
    public void eachBeeEntryCardShowsTheIntroOfTheScreenItOpens() {
        // Set before building, so the intro pictures for simplified Chinese are the ones checked.
        com.dradetro.generaltools.utils.SPUtils.setLanguage(app, com.dradetro.generaltools.language.model.LanguageConst.CHINESE_SIMPLIFIED);
        RobotBeeEntryActivity entry = Robolectric.buildActivity(RobotBeeEntryActivity.class).setup().get();
        int[] images = {R.id.intro1_img, R.id.intro2_img, R.id.intro3_img};
        int[] intros = {R.drawable.stock_pool_intro_img, R.drawable.changjing_intro_img, R.drawable.sword_intro_img};
        int[] cards = {R.id.intro1_container, R.id.intro2_container, R.id.intro3_container};
        Class<?>[] screens = {RobotBeeAIStockPoolActivity.class, RobotBeeDetialActivity.class, RobotBeeAISwordActivity.class};
        for (int i = 0; i < cards.length; i++) {
            // Each card's image must come from the expected resource.
            assertEquals(intros[i], shadowOf(((ImageView) entry.findViewById(images[i])).getDrawable()).getCreatedFromResId());
            // A tap on a card must start the screen its picture introduces, in the same order as
            // the intros.
            entry.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void primeShowsItsFollowGainUnderItsBanner() throws Exception {
        float rate = JSON.parseObject(standIn("hlRobot/l_robotProfit.robot?robotType=1")).getJSONObject("data").getFloatValue("rate");
        com.dradetro.hwrobot.ui.robotprime.activity.RobotPrimeActivity prime =
                Robolectric.buildActivity(com.dradetro.hwrobot.ui.robotprime.activity.RobotPrimeActivity.class).setup().visible().get();
        androidx.viewpager.widget.ViewPager banner = (androidx.viewpager.widget.ViewPager) find(prime.getWindow().getDecorView(), R.id.viewpager_robot);
        // the banner turns round its four pictures without end
        assertEquals(Integer.MAX_VALUE, banner.getAdapter().getCount());
        TextView shown = prime.findViewById(R.id.tv_prime_rate);
        await(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Same format as Bee's rate: the fraction times 100, two decimals, US format.
            return String.format(java.util.Locale.US, "%.2f", rate * 100).equals(shown.getText().toString());
        });
    }

    @Test
    public void primesDetailCardOpensItsChartItsBuysTheSelfAndTheMarketAnalysis() {
        hc.com.robot.ui.robotprime.activity.RobotPrimeDetialActivity prime = primeDetail();
        RecyclerView list = primeRows(prime);
        // More than two children means the card row with the four buttons is laid out.
        await(() -> layout(prime) && list.getChildCount() > 2);
        int[] buttons = {R.id.tv_prime_income, R.id.tv_prime_imitate, R.id.tv_prime_self, R.id.tv_prime_market};
        Class<?>[] screens = {RobotProfitChartActivity.class, RobotImitateBuyActivity.class,
                com.dradetro.hwrobot.ui.robotprime.activity.RobotSelfAnalyseActivity.class, RobotMarketAnalyseActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each button is found by a tree search over the window, since the card is a row
            // inside the list.
            find(prime.getWindow().getDecorView(), buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(prime).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void primesImitateBuyShowsTodaysBuysFirstAndABuyOpensItsTradePointsAndTheStockScreen() throws Exception {
        // The rows are linked to quoted stocks, so the quote server must be connected.
        connectQuotes();
        RobotImitateBuyActivity imitate = Robolectric.buildActivity(RobotImitateBuyActivity.class).setup().visible().get();
        RecyclerView list = imitate.findViewById(R.id.recyclerview_imitate);
        // Waits for the adapter and for more than one laid-out child, the title plus at least one
        // buy.
        await(() -> layout(imitate) && list.getAdapter() != null && list.getChildCount() > 1);
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // the day's buys under their title, then the earlier ones under theirs
        assertEquals(0, ((com.dradetro.hwrobot.model.BaseMultiItem) items.get(0)).getItemType());
        StockInfo today = (StockInfo) items.get(1);
        // The first buy after that title has cycle "day".
        assertEquals("day", today.getCycle());
        int sgx = 1;
        while (!(items.get(sgx) instanceof StockInfo && ((StockInfo) items.get(sgx)).getCodeType().startsWith("2436"))) sgx++;
        StockInfo bought = (StockInfo) items.get(sgx);
        // Scroll, then lay out, so that the holder for that position exists before it is looked
        // up.
        list.scrollToPosition(sgx);
        layout(imitate);
        list.findViewHolderForAdapterPosition(sgx).itemView.performClick();
        Intent started = shadowOf(imitate).getNextStartedActivity();
        assertEquals(RobotMarketAnalyseActivity.class.getName(), started.getComponent().getClassName());
        RobotMarketAnalyseActivity analyse = Robolectric.buildActivity(RobotMarketAnalyseActivity.class, started).setup().get();
        ListView trades = analyse.findViewById(R.id.lv_trade);
        // Prime bought it on its buy day, newest first
        await(() -> trades.getAdapter().getCount() > 0);
        // The first trade row's text must contain the buy's time, since trades are listed newest
        // first.
        assertTrue(trades.getAdapter().getItem(0).toString(), trades.getAdapter().getItem(0).toString().contains(bought.getTime()));
        analyse.findViewById(R.id.tv_kline).performClick();
        Intent stock = shadowOf(app).getNextStartedActivity();
        assertEquals(StockKlineActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(bought.getCode(), ((Stock) stock.getSerializableExtra("stock")).getCode());
    }

    /** A later page of Prime's earlier buys joins them under their one title, no buy lost. */
    @Test
    public void primesImitateBuyAddsALaterPageUnderItsTitle() {
        String row = "{\"code\":\"600000\",\"codeType\":\"4353\",\"name\":\"SPDB\",\"price\":\"10.00\",\"time\":\"2024-01-02\",\"amount\":\"0.1\",\"cycle\":\"week\"}";
        backend.handle("l_chooseStock.robot", e -> {
            String page = e.getRequestURI().getQuery().replaceAll(".*(?:^|&)page=(\\d+).*", "$1");
            // Page 1 gives eight rows, page 2 one, and later pages none, so loading ends after the
            // second page.
            int rows = page.equals("1") ? 8 : page.equals("2") ? 1 : 0;
            StubBackend.reply(e, 200, "{\"code\":200,\"data\":[" + String.join(",", java.util.Collections.nCopies(rows, row)) + "]}");
        });
        RobotImitateBuyActivity imitate = Robolectric.buildActivity(RobotImitateBuyActivity.class).setup().visible().get();
        RecyclerView list = imitate.findViewById(R.id.recyclerview_imitate);
        // Ten items are expected: eight first-page buys, one second-page buy and a single title.
        await(() -> layout(imitate) && list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 10);
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // All nine buys are kept. An extra title or a lost row would change this count.
        assertEquals(9, items.stream().filter(i -> i instanceof StockInfo).count());
    }

    /** A pull while the next page is still coming leaves that page to join the list under its one title. */
    @Test
    public void primesImitateBuyPullDuringALaterPageKeepsOneTitle() {
        String row = "{\"code\":\"600000\",\"codeType\":\"4353\",\"name\":\"SPDB\",\"price\":\"10.00\",\"time\":\"2024-01-02\",\"amount\":\"0.1\",\"cycle\":\"week\"}";
        java.util.concurrent.CountDownLatch pulled = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.atomic.AtomicBoolean secondAsked = new java.util.concurrent.atomic.AtomicBoolean();
        backend.handle("l_chooseStock.robot", e -> {
            String page = e.getRequestURI().getQuery().replaceAll(".*(?:^|&)page=(\\d+).*", "$1");
            // Page 2's answer is held until the test has pulled, reproducing a refresh made while
            // the next page is still coming.
            if (page.equals("2")) {
                secondAsked.set(true);
                try {
                    // Waits at most 10 seconds before answering anyway.
                    pulled.await(10, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException ex) {
                    throw new IllegalStateException(ex);
                }
            }
            int rows = page.equals("1") ? 8 : page.equals("2") ? 1 : 0;
            StubBackend.reply(e, 200, "{\"code\":200,\"data\":[" + String.join(",", java.util.Collections.nCopies(rows, row)) + "]}");
        });
        RobotImitateBuyActivity imitate = Robolectric.buildActivity(RobotImitateBuyActivity.class).setup().visible().get();
        RecyclerView list = imitate.findViewById(R.id.recyclerview_imitate);
        // secondAsked being set shows that page 2 has been asked for and is now held.
        await(() -> layout(imitate) && secondAsked.get());
        // The refresh runs while page 2 is outstanding; the latch is released only after it.
        imitate.onRefresh();
        pulled.countDown();
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // In the end the list holds nine buys and exactly one title, whichever order the two
        // answers come in.
        await(() -> items.stream().filter(i -> i instanceof StockInfo).count() == 9);
        assertEquals(1, items.stream().filter(i -> !(i instanceof StockInfo)).count());
    }

    @Test
    public void primesSelfAnalysisListsTheAccountsStocksAndOneOpensItsTradePoints() throws Exception {
        connectQuotes();
        com.alibaba.fastjson.JSONArray mine = JSON.parseObject(standIn("hlRobot/l_chooseStock.robot?strategy=1&type=4&userzxg=1&page=1&pageSize=8&jwcode="
                + DESPlusUtil.encryptString("demo", true))).getJSONArray("data");
        com.dradetro.hwrobot.ui.robotprime.activity.RobotSelfAnalyseActivity self =
                Robolectric.buildActivity(com.dradetro.hwrobot.ui.robotprime.activity.RobotSelfAnalyseActivity.class).setup().visible().get();
        RecyclerView list = self.findViewById(R.id.recyclerview_self);
        // demo's favourites: D05 and 600000
        await(() -> layout(self) && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2 && mine.size() == 2);
        View row = awaitText(self, R.id.tv_item_code, "600000");
        ((View) row.getParent().getParent()).findViewById(R.id.tv_item_accumulated).performClick();
        Intent started = shadowOf(self).getNextStartedActivity();
        assertEquals(RobotMarketAnalyseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("600000", ((StockInfo) started.getBundleExtra("bundle").getSerializable("stock")).getCode());
    }

    @Test
    public void primesProfitChartListsAWeeksBuysBestFirst() throws Exception {
        com.alibaba.fastjson.JSONArray week = JSON.parseObject(standIn("hlRobot/l_chooseStock.robot?strategy=1&type=4&page=1&pageSize=8")).getJSONArray("data");
        RobotProfitChartActivity chart = Robolectric.buildActivity(RobotProfitChartActivity.class).setup().visible().get();
        // Waits for the first row to show the first code.
        TextView first = (TextView) awaitText(chart, R.id.tv_item_code, week.getJSONObject(0).getString("code"));
        assertNotNull(first);
        // Three levels up from the code text is the container of rows. Its second child must show
        // the second code.
        ViewGroup rows = (ViewGroup) ((View) first.getParent().getParent()).getParent();
        assertEquals(week.getJSONObject(1).getString("code"), ((TextView) find(rows.getChildAt(1), R.id.tv_item_code)).getText().toString());
    }

    @Test
    public void theMarketAnalysisWithoutAStockShowsTheMarketIndexsTradePoints() throws Exception {
        // commit writes Singapore as the robots' market before the screen is built.
        app.getSharedPreferences("ROBOT_MARKET_TYPE", 0).edit().putInt("ROBOT_MARKET_TYPE", SGX).commit();
        // The expected trade points for the index, code 888888 with cycle 0, parsed twice because
        // tradeinfo is a JSON string.
        String tradeinfo = JSON.parseObject(standIn("hlRobot/l_dpfx.robot?code=888888&cycle=0")).getJSONObject("data").getJSONObject("dpDetail").getString("tradeinfo");
        int points = JSON.parseArray(tradeinfo).size();
        RobotMarketAnalyseActivity market = Robolectric.buildActivity(RobotMarketAnalyseActivity.class).setup().get();
        assertEquals("888888", ((TextView) market.findViewById(R.id.tv_item_code)).getText().toString());
        ListView trades = market.findViewById(R.id.lv_trade);
        // The count must match and be above zero, so an empty answer cannot pass.
        await(() -> trades.getAdapter().getCount() == points && points > 0);
    }

    /** Prime's list with one Shanghai stock ("4353"), its gain as given. */
    private static final String SELF_ROW = "{\"code\":200,\"data\":[{\"code\":\"600000\",\"codeType\":\"4353\",\"name\":\"SPDB\","
            + "\"price\":\"10.00\",\"time\":\"2024-01-02\",\"accumulated\":\"%s\"}]}";

    @Test
    public void primesSelfAnalysisShowsAStockWithoutAGain() {
        // An empty gain must not keep the row from showing its code and name.
        backend.handle("l_chooseStock.robot", e -> StubBackend.reply(e, 200, String.format(SELF_ROW, "")));
        com.dradetro.hwrobot.ui.robotprime.activity.RobotSelfAnalyseActivity self =
                Robolectric.buildActivity(com.dradetro.hwrobot.ui.robotprime.activity.RobotSelfAnalyseActivity.class).setup().visible().get();
        View code = awaitText(self, R.id.tv_item_code, "600000");
        assertEquals("SPDB", ((TextView) ((View) code.getParent()).findViewById(R.id.tv_item_name)).getText().toString());
    }

    @Test
    public void primesSelfAnalysisLoadsOnARefreshAfterAFailedRequest() {
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        backend.handle("l_chooseStock.robot", e -> {
            // The first request fails with HTTP 500, and later ones get a row with a gain of 0.1.
            if (asked.getAndIncrement() == 0) StubBackend.reply(e, 500, "down");
            else StubBackend.reply(e, 200, String.format(SELF_ROW, "0.1"));
        });
        com.dradetro.hwrobot.ui.robotprime.activity.RobotSelfAnalyseActivity self =
                Robolectric.buildActivity(com.dradetro.hwrobot.ui.robotprime.activity.RobotSelfAnalyseActivity.class).setup().visible().get();
        await(() -> asked.get() == 1);
        settle();
        self.onRefresh();
        // The row appearing shows that the refresh loaded after the failure.
        awaitText(self, R.id.tv_item_code, "600000");
    }

    @Test
    public void miragesFourTilesOpenTheirStrategyTypes() {
        RobotMirageDetialActivity mirage = Robolectric.buildActivity(RobotMirageDetialActivity.class).setup().get();
        int[] tiles = {R.id.iv_duoyingyihao, R.id.iv_duoyingerhao, R.id.iv_huiyanshizhuang, R.id.view_dixizhiwang};
        for (int i = 0; i < tiles.length; i++) {
            mirage.findViewById(tiles[i]).performClick();
            // Each tile's start is popped before the next tap.
            Intent started = shadowOf(mirage).getNextStartedActivity();
            assertEquals(RobotMirageStrategyActivity.class.getName(), started.getComponent().getClassName());
            // Tile i opens type i+1 as a String, so the four tiles give "1" to "4" in order.
            assertEquals(String.valueOf(i + 1), started.getStringExtra("type"));
        }
    }

    /** The stand-in backend's answer to a path, as the app's client would get it. */
    String standIn(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("xjp.backend") + path).openConnection();
        c.setRequestMethod("POST");
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits until the screen shows a view with the id and text, laid out as a phone would. */
    private static View awaitText(Activity activity, int id, String text) {
        AtomicReference<View> found = new AtomicReference<>();
        // Lays the window out on every poll, so views that appear later are found.
        await(() -> layout(activity) && findText(activity.getWindow().getDecorView(), id, text, found));
        return found.get();
    }

    private static boolean findText(View view, int id, String text, AtomicReference<View> found) {
        // Depth-first, children in order. The first TextView whose id and exact text both match is
        // stored and ends the search.
        if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.set(view);
            return true;
        }
        // Children are searched only when the view is a ViewGroup, whatever its visibility, since
        // this match does not look at visibility.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), id, text, found)) return true;
            }
        }
        return false;
    }

    // ---- end Bee, Prime and Mirage ----

    private RobotBeeStockActivity beeStock(String code) {
        android.os.Bundle bundle = new android.os.Bundle();
        // No strategy id is put in the bundle, so the page opens the strategies that picked the
        // code.
        bundle.putString(RobotBeeStockActivity.PARAMS_CODE, code);
        bundle.putShort(RobotBeeStockActivity.PARAMS_CODE_TYPE, (short) 4353);
        Intent intent = new Intent(app, RobotBeeStockActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(RobotBeeStockActivity.class, intent).setup().get();
    }

    private static hc.com.robot.ui.robotprime.activity.RobotPrimeDetialActivity primeDetail() {
        // Built visible, so its list can be laid out and its rows found.
        return Robolectric.buildActivity(hc.com.robot.ui.robotprime.activity.RobotPrimeDetialActivity.class).setup().visible().get();
    }

    /** Waits for Prime's seven rows: title, chart, picks, buys, watchlist, growth curve and calculation. */
    private static RecyclerView primeRows(Activity prime) {
        RecyclerView list = prime.findViewById(R.id.recyclerview_detial);
        // Seven is the full set of rows, so a partial load keeps the await polling.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 7);
        return list;
    }

    static TextView await(Activity activity, int id) {
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out again on every poll, so views added since the last round get
        // bounds and can be found.
        await(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
            return find(decor, id) != null;
        });
        // The view is looked up again after the wait. It is the first visible match in the
        // window's tree, in depth-first order.
        return (TextView) find(decor, id);
    }

    /** Lays the screen out as a 720x1280 phone would (pages of a pager are made then). */
    static boolean layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return true;
    }

    private static View find(View view, int id) {
        // A matching id on a view that is not visible does not count, but the search still goes
        // into that view's children.
        if (view.getId() == id && view.getVisibility() == View.VISIBLE) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void settle() {
        // Twenty rounds of idling the main looper with a 20 ms sleep between them, about 400 ms,
        // so that answers from the backend thread arrive and their posted work runs.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns an interrupt into an unchecked failure so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    static void await(BooleanSupplier condition) {
        // A deadline 10 seconds from the first call.
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        // The condition is checked before any idling, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            // Fails with "timed out" once the deadline has passed and the condition still fails.
            assertTrue("timed out", System.nanoTime() < end);
            // Runs whatever is queued on the main looper, then sleeps 10 ms so background threads
            // can move on.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static void resetSingletons(Class<?>... classes) {
        try {
            for (Class<?> c : classes) {
                for (Field f : c.getDeclaredFields()) {
                    // Only static fields of the class's own type, the usual place a singleton
                    // keeps its instance, are set to null. Other static fields are left as they
                    // are.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure fails setUp with the cause attached.
            throw new IllegalStateException(e);
        }
    }
}
