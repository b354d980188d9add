/*
 * Exercises the hunter screens under Robolectric against a StubBackend that setUp starts for the
 * two data managers and tearDown stops. Before every test the user "demo" is stored as logged in
 * and HunterHandlers is reset. HunterHandlers.grant("demo", id) then changes which indicators and
 * lists that account may use. Each test builds an activity and waits with FavouritesBackend.await
 * until asynchronous loads reach its views, then checks dialogs, toasts, started intents, web view
 * loads and list rows. The last test also connects the quote Server to a StubQuoteServer, which
 * tearDown closes only when the quotes field was set.
 */
package com.dradetro.hwhunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwquoteinterface.stock.activity.HunterTemplateStockActivity;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;
import com.solrevik.stub.quote.StubQuoteServer;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.hwhunter.dragontiger.activity.DragonTigerActivity;
import com.dradetro.hwhunter.dragontiger.modal.Data;
import com.dradetro.hwhunter.dragontiger.modal.ListItem;
import com.dradetro.hwhunter.hunter.activity.BankerActivity;
import com.dradetro.hwhunter.hunter.activity.BigWheelActivity;
import com.dradetro.hwhunter.hunter.modal.Banker;
import com.dradetro.hwhunter.hunter.modal.BankerEntity;
import com.dradetro.hwhunter.hunter.modal.BankerModule;
import com.dradetro.shopmain.activity.ShopMainActivity;
import com.dradetro.skinapi.SkinTest;
import com.google.android.material.tabs.TabLayout;
import com.dradetro.hwloginlib.Steps;
import com.solrevik.stub.FavouritesBackend;
import com.solrevik.stub.backend.HunterHandlers;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The hunter screens against the stand-in backend: the banker indicators with their rights (an
 * unpaid account is led to the shop), and the dragon-tiger pages opened from their route.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class HunterTest {

    /** The data managers the test's backend is given to (they keep the address they were made with). */
    private static final Class<?>[] DATA_MANAGERS = {com.dradetro.hwhunter.hunter.network.HunterDataManager.class, com.dradetro.shopmain.network.ShoppingDataManager.class};

    private Application app;
    private StubBackend backend;
    /**
     * Set only by the test that needs K-line data; tearDown uses null here to decide whether the
     * quote client and its server must be shut down.
     */
    private StubQuoteServer quotes;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SkinTest.startSkinLib(app);
        // "demo" is the account that HunterHandlers.grant and the CaCheUtils lookup in the last
        // test refer to.
        UserInfo demo = new UserInfo();
        demo.setJwcode("demo");
        demo.setLogin_style(1);
        demo.setLogined(true);
        UserManager.setLoginUser(app, demo);
        // Clears grants made by an earlier test, so a test without a grant call sees the handlers'
        // initial rights.
        HunterHandlers.reset();
        // The returned handle is needed by tearDown to stop the backend and lets one test stop it
        // early.
        backend = Steps.startBackend(DATA_MANAGERS);
        // Forgets screens started during setup, so started() and getNextStartedActivity report
        // only what the test triggers.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        if (quotes != null) {
            // The quote client is closed before its server is stopped.
            Server.getInstance(app).close();
            quotes.stop();
        }
        Steps.stopBackend(backend, DATA_MANAGERS);
        // Removes what DataStoreUtil kept during the test, so the next test does not start from
        // it.
        DataStoreUtil.getInstance(app).clearAll();
    }

    /**
     * Returns the clickable zb_layout of the indicator whose zb_title equals name, scanning every
     * group under banker_container and every row in its tab_linearlayout. Throws AssertionError
     * instead of returning null, so a missing module fails with its name.
     */
    private static View module(BankerActivity banker, String name) {
        ViewGroup groups = banker.findViewById(R.id.banker_container);
        for (int g = 0; g < groups.getChildCount(); g++) {
            ViewGroup items = groups.getChildAt(g).findViewById(R.id.tab_linearlayout);
            for (int i = 0; i < items.getChildCount(); i++) {
                View row = items.getChildAt(i);
                // contentEquals is used because getText returns a CharSequence, which may not be a
                // String.
                if (name.contentEquals(((TextView) row.findViewById(R.id.zb_title)).getText())) {
                    return row.findViewById(R.id.zb_layout);
                }
            }
        }
        throw new AssertionError("no module " + name);
    }

    /** The screen the app starts next (ARouter may start it from its own thread). */
    private Intent started() throws Exception {
        // A one-element array lets the lambda store the intent it polled, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll takes the next started activity off the queue; polling stops at the first
        // non-null one, which is returned.
        FavouritesBackend.await("a screen started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private BankerActivity banker() throws Exception {
        // Robolectric runs the activity through create, start and resume; the groups then arrive
        // asynchronously.
        BankerActivity banker = Robolectric.buildActivity(BankerActivity.class).setup().get();
        // Every test expects exactly two groups, so waiting for that count means the list has been
        // fully added.
        FavouritesBackend.await("the banker groups", () -> ((ViewGroup) banker.findViewById(R.id.banker_container)).getChildCount() == 2);
        return banker;
    }

    @Test
    public void anIndicatorNotBoughtLeadsToTheShopAndABoughtOneNeedsTheMarketsRight() throws Exception {
        BankerActivity banker = banker();
        // The first group's header must carry this title.
        assertEquals("Banker radar", ((TextView) ((ViewGroup) banker.findViewById(R.id.banker_container))
                .getChildAt(0).findViewById(R.id.banker_title)).getText().toString());

        // With no grant the account has not bought this indicator, so the click shows a buy dialog
        // instead of opening it.
        module(banker, "Hot money picks").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You have not bought Hot money picks. Go to the shop to buy it?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming must start the shop screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent shop = started();
        assertEquals(ShopMainActivity.class.getName(), shop.getComponent().getClassName());
        // The default of 0 makes a missing intentCode extra fail the check against 2.
        assertEquals(2, shop.getIntExtra("intentCode", 0));

        // bought, but the account has no right to the market it trades in
        HunterHandlers.grant("demo", "101");
        // A fresh banker screen is built so the list is fetched again with the grant in place.
        BankerActivity again = banker();
        module(again, "Hot money picks").performClick();
        assertEquals("No right to this market", ShadowToast.getTextOfLatestToast());
        // Refusing for lack of market right must start no screen at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theBankerListServesFromItsCopyWhenTheServerIsGone() throws Exception {
        // This first load gives the screen a list it keeps a copy of.
        banker();
        // From here every request fails, so only the kept copy can fill the second screen.
        backend.stop();
        BankerActivity offline = Robolectric.buildActivity(BankerActivity.class).setup().get();
        FavouritesBackend.await("the kept groups", () -> ((ViewGroup) offline.findViewById(R.id.banker_container)).getChildCount() == 2);
        // module() throws if the row is absent, so this checks that the kept copy has its rows,
        // not just its groups.
        assertNotNull(module(offline, "Dragon-tiger list"));
    }

    @Test
    public void theSectorWheelKeepsItsOwnPagesAndHandsOtherSitesToTheBrowser() {
        // Result is an inner class, so it must be created through an enclosing Banker instance.
        Banker.Result wheel = new Banker().new Result();
        wheel.setName("Sector wheel");
        // The host of this address decides which later links stay inside the web view.
        wheel.setUrl("https://wheel.example/index.html?zb=5");
        Intent intent = new Intent(app, BigWheelActivity.class).putExtra(BigWheelActivity.EXTRAPARAMS, wheel);
        BigWheelActivity screen = Robolectric.buildActivity(BigWheelActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.bw_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A link on the wheel's own host is loaded in the web view itself.
        client.shouldOverrideUrlLoading(web, "https://wheel.example/detail.html");
        assertEquals("https://wheel.example/detail.html", shadowOf(web).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(web, "https://other.example/");
        // A link to another host leaves the web view on its last page and instead starts an
        // ACTION_VIEW intent for that address.
        assertEquals("https://wheel.example/detail.html", shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/", browser.getDataString());
    }

    /**
     * Opens DragonTigerActivity through its ARouter path, as other modules do, with type and yzcj
     * passed as strings. Robolectric records the started intent without launching it, so the
     * activity is built here from that intent. The wait ends either when pages exist or when
     * tv_nodata is shown, so an empty result returns too.
     */
    private DragonTigerActivity fromRoute(String type, String yzcj) throws Exception {
        ARouter.getInstance().build("/hwhunterlib/dragonTigerActivity").withString("type", type).withString("yzcj", yzcj).navigation();
        Intent started = started();
        assertEquals(DragonTigerActivity.class.getName(), started.getComponent().getClassName());
        DragonTigerActivity screen = Robolectric.buildActivity(DragonTigerActivity.class, started).setup().get();
        FavouritesBackend.await("the pages", () -> ((ViewPager) screen.findViewById(R.id.vp_dt)).getAdapter() != null
                || screen.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Creates the fragment for page index even if it is not the current page; finishUpdate commits
     * its pending transaction, and the wait lasts until its view exists.
     */
    private static View page(DragonTigerActivity screen, int index) throws Exception {
        ViewPager pager = screen.findViewById(R.id.vp_dt);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        pager.getAdapter().finishUpdate(pager);
        FavouritesBackend.await("page " + index, () -> f.getView() != null);
        return f.getView();
    }

    @Test
    public void theDragonTigerRouteShowsItsPagesAndRefusesTheListsWithoutTheRight() throws Exception {
        // With yzcj "2" the second tab, "Dragon-tiger fallers", is selected; without a grant for
        // type "2", page 1 hides its list and shows the refusal text.
        DragonTigerActivity screen = fromRoute("2", "2");
        TabLayout tabs = screen.findViewById(R.id.tl_dt);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Dragon-tiger fallers", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        View page = page(screen, 1);
        assertEquals(View.GONE, page.findViewById(R.id.dt_recycler).getVisibility());
        assertEquals("You have no right to this list.", ((TextView) page.findViewById(R.id.tips)).getText().toString());
    }

    @Test
    public void aSingleListAskedToOpenOnItsSecondTabShowsItsOnlyPage() throws Exception {
        // type "101" has only one page, so the adapter has one item even though yzcj asks for the
        // second; the progress view must still be hidden.
        DragonTigerActivity screen = fromRoute("101", "2");
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_dt)).getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.dt_progress).getVisibility());
    }

    @Test
    public void aListWithTheRightShowsTheStandInStocksOfEachMarket() throws Exception {
        // Granting "2" matches the type opened below, so the list is allowed.
        HunterHandlers.grant("demo", "2");
        DragonTigerActivity screen = fromRoute("2", "1");
        assertEquals("Dragon-tiger risers", ((TextView) screen.findViewById(R.id.dt_title)).getText().toString());
        RecyclerView list = page(screen, 0).findViewById(R.id.dt_recycler);
        assertEquals(View.VISIBLE, list.getVisibility());
        java.util.List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Row 0 is a ListItem header named after the list; each later row is a Data group for one
        // market.
        assertEquals("Dragon-tiger risers", ((ListItem) rows.get(0)).getZbName());
        Data sgx = (Data) rows.get(1);
        assertEquals("SGX", sgx.getStockType());
        assertFalse(sgx.getDataChild().isEmpty());
        // the biggest riser comes first
        double first = Double.parseDouble(sgx.getDataChild().get(0).getRose().replace("%", ""));
        double second = Double.parseDouble(sgx.getDataChild().get(1).getRose().replace("%", ""));
        assertTrue(first >= second);
    }

    @Test
    public void aRecycledGroupHeaderScrollsOnlyItsCurrentRows() throws Exception {
        HunterHandlers.grant("demo", "2");
        RecyclerView list = page(fromRoute("2", "1"), 0).findViewById(R.id.dt_recycler);
        // Without a measure and a layout the RecyclerView creates no child views, so getChildAt
        // would return null.
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        list.measure(width, View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 4000);
        // Child 1 holds the first market group, because child 0 is the header row.
        com.chad.library.adapter.base.viewholder.BaseViewHolder group = (com.chad.library.adapter.base.viewholder.BaseViewHolder) list.getChildViewHolder(list.getChildAt(1));
        // The stock row view from the first binding, kept to check that it no longer receives
        // scrolls.
        View old = ((ViewGroup) group.getView(R.id.data_container)).getChildAt(0).findViewById(R.id.stockListView);
        // the recycler binds the same header holder again, as when it comes back while scrolling
        ((BaseQuickAdapter<?, com.chad.library.adapter.base.viewholder.BaseViewHolder>) list.getAdapter()).onBindViewHolder(group, 1);
        // The rebound item is measured and laid out again so its newly bound rows have a size.
        group.itemView.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.itemView.layout(0, 0, 300, group.itemView.getMeasuredHeight());
        View current = ((ViewGroup) group.getView(R.id.data_container)).getChildAt(0).findViewById(R.id.stockListView);
        // The holder's stockListView is scrolled by 50; only the row bound now may follow, and the
        // view from the earlier binding must stay at 0.
        group.getView(R.id.stockListView).scrollTo(50, 0);
        assertEquals(50, current.getScrollX());
        assertEquals(0, old.getScrollX());
    }

    @Test
    public void aDragonTigerRowOpensTheHunterTemplateScreenOnItsStock() throws Exception {
        // the rows' stocks are looked up in the quote client's code tables
        StockDB.getInstance().init(app);
        // Registers this market type so the quote client loads its code table; the same type is
        // awaited below.
        StockMap.getInstance().addMarketDetails(java.util.Collections.singletonList(new MarketDataDetails((short) 24368, false, false, 1)));
        // Assigned to the field so tearDown closes the connection even if the test fails.
        quotes = new StubQuoteServer();
        Account account = new Account();
        account.setUsername("demo");
        // CopyOnWriteArrayList is used because the listener may add to it from another thread
        // while await reads it.
        java.util.List<Short> loaded = new java.util.concurrent.CopyOnWriteArrayList<>();
        Server.getInstance(app).setProject(1).setAccount(account).setQuoteStateListener(new QuoteStateListener() {
            public void onStockListFinish(short type) { loaded.add(type); }
            public void onCPFileFinish(short type) { }
            public void onBlockFileFinish(short type) { }
            public void onConnectSuccess() { }
            public void onConnectFailed() { }
            public void onPromptMessage(int type, String message) { }
        }).connect("127.0.0.1", quotes.start(0));
        FavouritesBackend.await("SGX's code table", () -> loaded.contains((short) 24368));
        // the markets the user has ticked, as the home screen takes them
        com.obranor.hw.market.StockMarket.initMarketAuth("{\"data\":[{\"no\":\"0\",\"state\":1}]}");

        // the banker screen's "Hot money picks" (a version 2 list) as it opens it, from the list it got, its right granted
        HunterHandlers.grant("demo", "101");
        // Loading the banker screen stores its list in CaCheUtils under "demo", which is read back
        // below.
        banker();
        BankerModule module = null;
        for (BankerEntity group : CaCheUtils.getList(app, "demo", BankerEntity.class)) {
            // If several modules share the name, the last one found wins.
            for (BankerModule m : group.getChild()) if ("Hot money picks".equals(m.getName())) module = m;
        }
        // The extras are taken from the module, as the banker screen passes them when opening the
        // list.
        Intent picks = new Intent(app, DragonTigerActivity.class).putExtra("type", module.getZbid())
                .putExtra("version", module.getVersionId()).putExtra("storeId", module.getStoreZbid());
        DragonTigerActivity screen = Robolectric.buildActivity(DragonTigerActivity.class, picks).setup().get();
        FavouritesBackend.await("the page", () -> ((ViewPager) screen.findViewById(R.id.vp_dt)).getAdapter() != null);
        RecyclerView list = page(screen, 0).findViewById(R.id.dt_recycler);
        // Laid out at 720 wide so the row views exist and can receive touches.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // Data row 1 is the first market group, matching child 1 used for the touch.
        Data sgx = (Data) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1);
        View row = list.getChildAt(1).findViewById(R.id.itemlayout);
        // A down and an up at the same point and time act as a tap, delivered through
        // dispatchTouchEvent so the row's own touch handling runs.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
        Intent template = started();
        assertEquals(HunterTemplateStockActivity.class.getName(), template.getComponent().getClassName());
        // The template screen must receive the first stock of the group and the module's store id
        // as template_id.
        assertEquals(sgx.getDataChild().get(0).getCode(), ((Stock) template.getSerializableExtra("stock")).getCode());
        assertEquals(module.getStoreZbid(), template.getStringExtra("template_id"));
        HunterTemplateStockActivity templateScreen = Robolectric.buildActivity(HunterTemplateStockActivity.class, template).setup().get();
        com.ixvino.android.stockcanvas.view.StockCanvasLayout chart = templateScreen.findViewById(R.id.stockCanvasLayout);
        // The wait ends once chart.contains(1) reports true.
        FavouritesBackend.await("its K-line", () -> chart.contains(1));
        // the template of the hot money picks: its name, and the K-line with the banker chips and the hot money
        assertEquals(app.getString(R.string.template_bzsz), ((TextView) templateScreen.findViewById(R.id.hunter_template_name)).getText().toString());
        // The first three canvases must be shown and the last two hidden; the message names the
        // canvas that fails.
        int[] shown = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        int[] canvases = {R.id.canvas1, R.id.canvas2, R.id.canvas3, R.id.canvas4, R.id.canvas5};
        for (int i = 0; i < canvases.length; i++) {
            assertEquals("canvas" + (i + 1), shown[i], templateScreen.findViewById(canvases[i]).getVisibility());
        }
    }
}
