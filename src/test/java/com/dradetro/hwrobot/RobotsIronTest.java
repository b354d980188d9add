/*
 * Runs the Iron, Galvatron and Autobot drift screens under Robolectric by borrowing RobotsTest's
 * fixture through a RobotsTest instance, whose setUp and tearDown it calls itself. Each test
 * starts with the demo user logged in on Shanghai and a fresh stub backend, and tests that need
 * stock lookups call connectQuotes first. Rights are set with grant, which sets the market
 * licence, the robot's indicator state and the robot server's open answer in that order. Screens
 * are built from the intents the app starts, which nextStarted waits for, and tearDown clears the
 * static rights before the delegate stops the servers.
 */
package com.dradetro.hwrobot;

import static com.dradetro.hwrobot.RobotsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.indicator.IndicatorStateEntity;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.indicator.IndicatorStateUtil;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwrobot.ui.home.activity.RobotHomeActivity;
import com.dradetro.hwrobot.ui.robotautobotdrift.RobotAutobotDriftActivity;
import com.dradetro.hwrobot.ui.robotautobotdrift.RobotAutobotDriftDetailActivity;
import com.dradetro.hwrobot.ui.robotgalvatron.RobotGalvatronActivity;
import com.dradetro.hwrobot.ui.robotgalvatron.RobotGalvatronDetialActivity;
import com.dradetro.hwrobot.ui.robotiron.activity.FiveStarFavoriteActivity;
import com.dradetro.hwrobot.ui.robotiron.activity.FiveStarRecordActivity;
import com.dradetro.hwrobot.ui.robotiron.activity.FiveStarStockPoolActivity;
import com.dradetro.hwrobot.ui.robotiron.activity.NewRobotIronDetialActivity;
import com.dradetro.hwrobot.ui.robotiron.activity.RobotIronActivity;
import com.dradetro.hwrobot.ui.robotiron.activity.StockPoolMoreDataActivity;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;
import com.obranor.hw.market.StockMarket;
import com.solrevik.stub.backend.StubBackend;

import hc.com.robot.ui.robotiron.activity.RobotIronDetialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.solrevik.xjp.ShadowAppProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Iron, Galvatron and Autobot drift against the stand-in backend and quote server, as RobotsTest's
 * logged-in user on Shanghai taps them: Iron's detail, five-star pool and its pages, the follow
 * button behind the robot's rights, Galvatron's and Autobot drift's details opening the stock screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class RobotsIronTest {
    private final RobotsTest robots = new RobotsTest();

    @Before
    public void setUp() throws Exception {
        // Must run before any test body: it logs the demo user in, selects Shanghai, starts the
        // stub backend and publishes its URL, and resets the data managers.
        robots.setUp();
    }

    @After
    public void tearDown() {
        // The indicator list and the market permissions are static state that grant fills. They
        // are cleared here so that rights granted in one test do not carry into the next.
        IndicatorStateUtil.clear();
        // Both clears run before robots.tearDown, so the backend and quote server are stopped only
        // after the rights they back are gone.
        StockMarket.clearPermisState();
        robots.tearDown();
    }

    /** The test's own rights: the market's licence (its number), the robot's (zbid), and the robot server opens it. */
    private void grant(String market, String zbid) {
        // Builds the permission answer by string concatenation: a one-element data array giving
        // the market number state 1. The market value goes in unescaped, so it must be a plain
        // number string.
        StockMarket.initMarketPermis("{\"data\":[{\"no\":\"" + market + "\",\"state\":1}]}");
        // Gson turns the JSON into an IndicatorStateEntity whose id is the robot's zbid and whose
        // state, type and show fields are all "1".
        IndicatorStateEntity robot = new com.google.gson.Gson().fromJson("{\"id\":\"" + zbid + "\",\"state\":\"1\",\"type\":\"1\",\"show\":\"1\"}", IndicatorStateEntity.class);
        // Hands the indicator state a one-element list that holds only this robot.
        IndicatorStateUtil.initIndicator(Collections.singletonList(robot));
        robots.backend.handle("lzw_getRobOp", e -> StubBackend.reply(e, 200, "{\"code\":200,\"data\":[{\"zbid\":\"" + zbid + "\",\"open\":\"1\"}]}"));
    }

    /**
     * Activity starts can be recorded asynchronously, after a click's callback chain runs on the
     * main looper. The loop therefore peeks until one is queued, idling the looper between checks,
     * and gives up after await's 10 seconds.
     */
    private Intent nextStarted() {
        await(() -> shadowOf(robots.app).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the application's queue, so consecutive
        // calls see consecutive starts. The application shadow, not an activity's shadow, is used,
        // so starts made from any screen count.
        return shadowOf(robots.app).getNextStartedActivity();
    }

    @Test
    public void ironsDetailListsItsRecordsAndItsPoolRowOpensTheStockScreen() throws Exception {
        // The pool and record rows are turned into Stock objects through the quote client, so the
        // quote server must be connected before the screens load.
        robots.connectQuotes();
        RobotIronDetialActivity detail = Robolectric.buildActivity(RobotIronDetialActivity.class).setup().visible().get();
        RecyclerView records = detail.findViewById(R.id.fivestar_recordlist);
        await(() -> records.getAdapter().getItemCount() == 5);
        TextView updated = detail.findViewById(R.id.tv_tips);
        await(() -> updated.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));

        // A click on the pool entry only records a start; the pool screen is then built by hand
        // from that recorded intent.
        detail.findViewById(R.id.fivestar_stockpool).performClick();
        Intent pool = nextStarted();
        assertEquals(FiveStarStockPoolActivity.class.getName(), pool.getComponent().getClassName());
        // The screen is built from the started intent itself, so whatever extras the detail put on
        // it reach the pool screen.
        FiveStarStockPoolActivity poolScreen = Robolectric.buildActivity(FiveStarStockPoolActivity.class, pool).setup().visible().get();
        // await lays the window out at 720x1280 and returns the first visible view with the id,
        // here the first row's code text.
        TextView code = await(poolScreen, R.id.code);
        // a tap on the row shows its chart, a tap on the chart opens the stock
        View row = (View) code.getParent().getParent();
        row.performClick();
        View chart = ((View) row.getParent()).findViewById(R.id.klinecancas_view);
        // The chart must be visible straight after the click, with no waiting, so the row toggles
        // it synchronously.
        assertEquals(View.VISIBLE, chart.getVisibility());
        chart.performClick();
        Intent stock = nextStarted();
        assertEquals(StockKlineActivity.class.getName(), stock.getComponent().getClassName());
        // The stock extra must carry the code shown on the row that was tapped, which ties the
        // opened chart to that row.
        assertEquals(code.getText().toString(), ((Stock) stock.getSerializableExtra("stock")).getCode());
    }

    /** Iron's favourites: the account's stocks, each opening the stock screen among those of the user's market. */
    @Test
    public void ironsFavouritesOpenTheStockAmongTheMarketsFavourites() throws Exception {
        robots.connectQuotes();
        // Built visible so the RecyclerView gets a window and can lay out its children once
        // RobotsTest.layout measures the decor.
        FiveStarFavoriteActivity favourites = Robolectric.buildActivity(FiveStarFavoriteActivity.class).setup().visible().get();
        RecyclerView list = favourites.findViewById(R.id.recycler);
        // demo's favourites: DBS (Singapore) and SPDB (Shanghai, the user's market)
        await(() -> RobotsTest.layout(favourites) && list.getChildCount() == 2);
        // Child index 1 is SPDB, matching the order of the account's favourites in the comment
        // above.
        View spdb = list.getChildAt(1);
        assertEquals("600000", ((TextView) spdb.findViewById(R.id.favorite_code)).getText().toString());
        spdb.findViewById(R.id.ll).performClick();
        Intent stock = nextStarted();
        assertEquals("600000", ((Stock) stock.getSerializableExtra("stock")).getCode());
        // The switch list the stock screen receives holds only the favourites of the user's
        // market. With DBS left out, SPDB is that list's first entry, so switch_index is 0; the
        // default -1 would mean the extra is absent.
        assertEquals(0, stock.getIntExtra("switch_index", -1));
    }

    /** The pool's term tabs: the mid-short term lists what the mid-short strategy (18) holds. */
    @Test
    public void thePoolsShortTermTabListsTheShortStrategysHoldings() throws Exception {
        robots.connectQuotes();
        FiveStarStockPoolActivity pool = Robolectric.buildActivity(FiveStarStockPoolActivity.class).setup().visible().get();
        // The same market parameter the app sends, derived from the market that RobotsTest.setUp
        // selected.
        String market = com.obranor.hw.modal.MarketType.getMarketNameParam(MarketConfigServiceManager.getSelectedMarketType(robots.app));
        List<String> longTerm = codes(JSON.parseObject(robots.standIn("hlRobot/l_chooseStock.robot?type=3&page=1&pageSize=10&strategyId=17&market=" + market)));
        List<String> shortTerm = codes(JSON.parseObject(robots.standIn("hlRobot/l_chooseStock.robot?type=3&page=1&pageSize=10&strategyId=18&market=" + market)));
        // If both strategies held the same codes, the tab switch below would pass without anything
        // changing, so the two are first shown to differ.
        assertTrue(!shortTerm.equals(longTerm));
        // The long-term tab is checked first because it is the one the pool shows on opening.
        await(() -> RobotsTest.layout(pool) && longTerm.equals(monthCodes(pool)));
        pool.findViewById(R.id.middle_short_term).performClick();
        // After the tab click, the same three-month list must turn into strategy 18's codes, in
        // the same order.
        await(() -> RobotsTest.layout(pool) && shortTerm.equals(monthCodes(pool)));
    }

    /**
     * Collects each data row's code in the answer's order, so the lists compare by position. An
     * answer without a data array makes getJSONArray return null and the loop throw.
     */
    private static List<String> codes(com.alibaba.fastjson.JSONObject answer) {
        List<String> codes = new ArrayList<>();
        for (Object row : answer.getJSONArray("data")) codes.add(((com.alibaba.fastjson.JSONObject) row).getString("code"));
        return codes;
    }

    /** The codes the pool's three-month list shows (its second list of rows). */
    private static List<String> monthCodes(Activity pool) {
        // Reads only the views currently attached to the RecyclerView, so the result depends on
        // what is laid out, not on the adapter's data.
        RecyclerView list = pool.findViewById(R.id.stock_pool_list);
        List<String> codes = new ArrayList<>();
        // Child index 3 is the block that holds the three-month rows. While fewer than four
        // children exist, rows stays null and an empty list comes back, which lets await keep
        // polling instead of throwing.
        ViewGroup rows = list.getChildCount() > 3 ? list.getChildAt(3).findViewById(R.id.linerlayout) : null;
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            // Each row is expected to contain a code TextView. Its text is read in the order the
            // rows sit in the linear layout.
            codes.add(((TextView) rows.getChildAt(i).findViewById(R.id.code)).getText().toString());
        }
        return codes;
    }

    /** A row of Iron's pool or record lists, as l_chooseStock.robot gives it (name, code; a Shanghai share). */
    private static String row(String name, String code) {
        // Every row shares the same fixed figures and code type, so rows differ only in name and
        // code. Both values go in unescaped, so they must not contain quotes.
        return "{\"name\":\"" + name + "\",\"code\":\"" + code + "\",\"codeType\":\"4353\",\"price\":\"1.000\",\"oldPrice\":\"1.100\","
                + "\"accumulated\":\"0.1000\",\"amount\":\"0.0100\",\"isRise\":\"1\",\"time\":\"20240102\"}";
    }

    /** The five-star record: a row opens its own stock in the list handed over, though a record above it is of no stock the quote server knows. */
    @Test
    public void aRecordRowPastAnUnknownCodeOpensItsOwnStock() throws Exception {
        robots.connectQuotes();
        robots.backend.handle("l_chooseStock.robot", e -> StubBackend.reply(e, 200, "{\"code\":200,\"data\":[" + row("Gone", "999999") + "," + row("SPDB", "600000") + "]}"));
        FiveStarRecordActivity record = Robolectric.buildActivity(FiveStarRecordActivity.class).setup().visible().get();
        // the month list's rows: the unknown code, then SPDB
        ViewGroup rows = (ViewGroup) await(record, R.id.record_code).getParent().getParent().getParent();
        // Index 1 is SPDB, the second row, which sits past the unknown code.
        View spdb = rows.getChildAt(1);
        assertEquals("600000", ((TextView) spdb.findViewById(R.id.record_code)).getText().toString());
        spdb.performClick();
        Intent stock = nextStarted();
        assertEquals("600000", ((Stock) stock.getSerializableExtra("stock")).getCode());
        // SPDB's index in the list handed over is 0. The unknown code takes no slot in front of
        // it; had it kept one, the index would be 1 and the wrong stock would open.
        assertEquals(0, stock.getIntExtra("switch_index", -1));
    }

    /** The pool's more-data list: a page that failed to come is asked for again at the next pull, not skipped. */
    @Test
    public void aPoolPageThatFailedIsAskedForAgainAtTheNextPull() throws Exception {
        robots.connectQuotes();
        // The handler runs on the backend's thread while the test thread reads the list, hence the
        // synchronized wrapper.
        List<String> pages = Collections.synchronizedList(new ArrayList<>());
        robots.backend.handle("l_chooseStock.robot", e -> {
            // Reduces the query to the page parameter's value. For example,
            // "type=3&page=2&strategyId=17" becomes "2". A query with no page parameter is left
            // unchanged.
            pages.add(e.getRequestURI().getQuery().replaceAll(".*(?:^|&)page=(\\d+).*", "$1"));
            // Only the second request, the first pull for more, gets HTTP 500. The first and any
            // later requests get one SPDB row.
            if (pages.size() == 2) StubBackend.reply(e, 500, "{}");
            else StubBackend.reply(e, 200, "{\"code\":200,\"data\":[" + row("SPDB", "600000") + "]}");
        });
        // type 3 is passed as an int extra and strategyId "17" as a String extra, the forms this
        // screen is started with in this test.
        Intent intent = new Intent(robots.app, StockPoolMoreDataActivity.class).putExtra("type", 3).putExtra("strategyId", "17");
        StockPoolMoreDataActivity more = Robolectric.buildActivity(StockPoolMoreDataActivity.class, intent).setup().visible().get();
        // The first page's SPDB row appearing shows that page 1 was loaded before any pull.
        await(more, R.id.code);
        // Each pullUp is a full down-move-up gesture on the refresh layout, starting near its
        // bottom edge.
        pullUp(more.findViewById(R.id.refreshLayout));
        // Waits until the failed second request has been made and the latest dialog is no longer
        // showing, so the failure has been handled before the next pull.
        await(() -> pages.size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        pullUp(more.findViewById(R.id.refreshLayout));
        await(() -> pages.size() == 3);
        // The pages asked for in order. A screen that advanced its page counter despite the
        // failure would have asked for "3" the third time.
        assertEquals(java.util.Arrays.asList("1", "2", "2"), pages);
    }

    /** The pool's chart given its bars before it is laid out shows them all once it has its size. */
    @Test
    public void thePoolsChartGivenItsBarsBeforeLayoutShowsThemAll() throws Exception {
        // Ten bars, each with open 1, close 2, high 3 and low 0.5. Every bar closes above its
        // open, so all ten are of the same kind.
        List<com.dradetro.baseindicator.common.model.KlineValue> bars = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            com.dradetro.baseindicator.common.model.KlineValue bar = new com.dradetro.baseindicator.common.model.KlineValue();
            bar.setDate("2024010" + i);
            bar.setOpen(1);
            bar.setClose(2);
            bar.setHigh(3);
            bar.setLow(0.5);
            bars.add(bar);
        }
        com.dradetro.baseindicator.common.model.KlineData data = new com.dradetro.baseindicator.common.model.KlineData();
        data.setKlineValues(bars);
        com.dradetro.hwrobot.ui.robotiron.view.IronKlineCanvasView chart = new com.dradetro.hwrobot.ui.robotiron.view.IronKlineCanvasView(robots.app);
        // The data is set while the view has no size, the case under test. Measure and layout only
        // come after it.
        chart.setData(null, data);
        // Fixes the chart at 600x200 exactly. The layout call below gives it the same bounds, so
        // it has a size from which to space the bars.
        chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 600, 200);
        int[] candles = {0};
        // A Canvas subclass that counts, instead of drawing, every drawRect call whose paint is
        // pure green.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(600, 200, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint paint) {
                if (paint.getColor() == android.graphics.Color.GREEN) candles[0]++;
            }
        });
        // One green rectangle per bar is expected. A chart that worked out its visible bars while
        // still unsized would draw fewer than ten.
        assertEquals(10, candles[0]);
    }

    /** A finger pulling the list up from its end, as to load more. */
    public static void pullUp(View layout) {
        // Starts 10 px above the bottom edge at mid-width, so the gesture begins at the list's
        // end.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        // Each step pairs an action with its y: down, a move 150 px up, a move 300 px up, then up
        // where the last move ended.
        float[][] steps = {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 150}, {MotionEvent.ACTION_MOVE, y - 300}, {MotionEvent.ACTION_UP, y - 300}};
        for (float[] step : steps) {
            // Down time and event time are both 0 and meta state is 0. The action is stored as a
            // float in the table and cast back to int here.
            MotionEvent event = MotionEvent.obtain(0, 0, (int) step[0], x, step[1], 0);
            layout.dispatchTouchEvent(event);
            // Each event is handed back to the pool once dispatched. The layout must not keep it
            // after dispatchTouchEvent returns.
            event.recycle();
        }
    }

    /** The follow button of the robots (Iron's here): the market licence, the robot's licence, then the robot server. */
    @Test
    public void ironsFollowOpensTheDetailOnlyWithBothLicencesAndTheRobotOpen() {
        // With no rights at all (tearDown cleared any earlier ones), the first check, the market
        // licence, refuses with its toast.
        RobotIronActivity iron = Robolectric.buildActivity(RobotIronActivity.class).setup().get();
        iron.findViewById(R.id.iv_follow).performClick();
        assertEquals(iron.getString(R.string.market_no_licence), ShadowToast.getTextOfLatestToast());

        // the market is licensed but Iron is not: the shop is offered and the robot closes
        StockMarket.initMarketPermis("{\"data\":[{\"no\":\"28\",\"state\":1}]}");
        // A fresh screen is built after the licence is set, so it reads the new market permission.
        RobotIronActivity unpaid = Robolectric.buildActivity(RobotIronActivity.class).setup().get();
        unpaid.findViewById(R.id.iv_follow).performClick();
        // button1 is the dialog's positive button, which accepts the shop offer.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(com.dradetro.shopmain.activity.ShopMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Accepting must both start the shop and finish the robot's screen.
        assertTrue(unpaid.isFinishing());

        // licensed, but the robot server does not open Iron
        RobotIronActivity closed = Robolectric.buildActivity(RobotIronActivity.class).setup().get();
        grant("28", "100");
        // Replaces the open answer grant just registered with one whose open is "0", so only the
        // robot server's check fails.
        robots.backend.handle("lzw_getRobOp", e -> StubBackend.reply(e, 200, "{\"code\":200,\"data\":[{\"zbid\":\"100\",\"open\":\"0\"}]}"));
        closed.findViewById(R.id.iv_follow).performClick();
        // The toast is awaited because the robot server's answer arrives asynchronously, after the
        // click returns.
        await(() -> closed.getString(R.string.all_notice_unopen).equals(ShadowToast.getTextOfLatestToast()));
        // The closed robot starts nothing. The queue is empty here because nextStarted already
        // took the shop's intent.
        assertNull(shadowOf(robots.app).getNextStartedActivity());

        // open: from the robot home, Iron's intro, then its detail
        grant("28", "100");
        RobotHomeActivity home = Robolectric.buildActivity(RobotHomeActivity.class).setup().visible().get();
        ImageView ironRobot = home.findViewById(R.id.ironRobot);
        // The home swaps Iron's tile to this drawable once it has read the rights, so the tap
        // below happens after that.
        await(() -> shadowOf(ironRobot.getDrawable()).getCreatedFromResId() == R.drawable.ic_robot_iron);
        ironRobot.performClick();
        Intent intro = nextStarted();
        assertEquals(RobotIronActivity.class.getName(), intro.getComponent().getClassName());
        // The intro is built from the home's own intent to follow the same path as a user. With
        // every check granted, follow opens the new detail.
        RobotIronActivity open = Robolectric.buildActivity(RobotIronActivity.class, intro).setup().get();
        open.findViewById(R.id.iv_follow).performClick();
        assertEquals(NewRobotIronDetialActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void galvatronsDetailOpensTheMarketsIndexWithItsIndicators() {
        // the user trades Singapore, whose index the robot opens
        MarketConfigServiceManager.setSelectMarketType(robots.app, (short) 24368);
        // Market "0" and robot "124" are the rights this test needs for Galvatron's follow to go
        // through.
        grant("0", "124");
        RobotGalvatronActivity galvatron = Robolectric.buildActivity(RobotGalvatronActivity.class).setup().get();
        galvatron.findViewById(R.id.iv_follow).performClick();
        Intent detail = nextStarted();
        assertEquals(RobotGalvatronDetialActivity.class.getName(), detail.getComponent().getClassName());
        RobotGalvatronDetialActivity screen = Robolectric.buildActivity(RobotGalvatronDetialActivity.class, detail).setup().get();
        // A tap on the seven-changes block opens the stock screen for the index.
        screen.findViewById(R.id.seven_changes_container).performClick();
        Intent stock = nextStarted();
        assertEquals(StockKlineActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("888888", ((Stock) stock.getSerializableExtra("stock")).getCode());
        // The integers must match in value and order.
        assertEquals(java.util.Arrays.asList(1, 117, 119), stock.getIntegerArrayListExtra("indicators"));
    }

    @Test
    public void autobotDriftsDetailOpensTheMarketsIndexWithItsIndicators() {
        // the user trades Singapore, whose index the robot opens
        MarketConfigServiceManager.setSelectMarketType(robots.app, (short) 24368);
        // Same setup as Galvatron's test but with robot "123", Autobot drift's right.
        grant("0", "123");
        RobotAutobotDriftActivity drift = Robolectric.buildActivity(RobotAutobotDriftActivity.class).setup().get();
        drift.findViewById(R.id.iv_follow).performClick();
        Intent detail = nextStarted();
        assertEquals(RobotAutobotDriftDetailActivity.class.getName(), detail.getComponent().getClassName());
        RobotAutobotDriftDetailActivity screen = Robolectric.buildActivity(RobotAutobotDriftDetailActivity.class, detail).setup().get();
        // The first titled block's container is the one that opens the index chart.
        screen.findViewById(R.id.autobot_drift_title_1_container).performClick();
        Intent stock = nextStarted();
        assertEquals(StockKlineActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals("888888", ((Stock) stock.getSerializableExtra("stock")).getCode());
        // Autobot drift's indicator set. It shares the leading 1 with Galvatron's but differs in
        // the other two values.
        assertEquals(java.util.Arrays.asList(1, 116, 118), stock.getIntegerArrayListExtra("indicators"));
    }

    @Test
    public void autobotDriftsSettingsConfirmedUntouchedKeepTheSoundOn() {
        // No rights are set up, since the settings menu does not depend on them here.
        RobotAutobotDriftActivity drift = Robolectric.buildActivity(RobotAutobotDriftActivity.class).setup().get();
        // clickMenuItem runs the activity's options-menu handler for the settings item, which
        // shows an AppCompat dialog.
        shadowOf(drift).clickMenuItem(R.id.menu_setting_item);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work posted by the positive button, such as saving the
        // flag, runs before the assertion.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Confirming without touching any control must leave Autobot drift's sound flag true.
        assertTrue(ConfigUtil.getAppAmniatorFlag(drift, ConfigEnum.AUTOBOT_DRIFT.name()));
    }
}
