package com.dradetro.hwquoteinterface.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwloginlib.Steps;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.marketsetting.activity.IndicatorDetailActivity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorInfo;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwquoteinterface.stock.fragment.DayLineFragment;
import com.ixvino.android.stockcanvas.view.StockCanvas;
import com.ixvino.android.stockdrawer.drawer.config.common.MAConfig;
import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.modal.MarketDataDetails;
import com.obranor.hw.struct.Account;
import com.obranor.hw.util.StockMap;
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
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the indicator server and IndicatorDetailActivity set for MA reaches the day chart of the
 * stock screen (connected as in StockKlineActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAppProcess.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndicatorSettingsOnChartTest {
    private static final short SGX = 24368;
    private Application app;
    private StubQuoteServer quotes;
    private StubBackend backend;
    private Server server;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<Field, Integer> saved = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Field f : MAConfig.class.getFields()) saved.put(f, f.getInt(null));
        backend = Steps.startBackend(IndicatorDataManager.class);
        StockDB.getInstance().init(app);
        List<MarketDataDetails> markets = new ArrayList<>();
        markets.add(new MarketDataDetails(SGX, false, false, 1));
        StockMap.getInstance().addMarketDetails(markets);
        quotes = new StubQuoteServer();
        int port = quotes.start(0);
        Account account = new Account();
        account.setUsername("demo");
        server = Server.getInstance(app).setProject(1).setAccount(account).setQuoteStateListener(new QuoteStateListener() {
            public void onStockListFinish(short type) { events.add("stockList " + type); }
            public void onCPFileFinish(short type) { }
            public void onBlockFileFinish(short type) { }
            public void onConnectSuccess() { }
            public void onConnectFailed() { }
            public void onPromptMessage(int type, String message) { }
        });
        server.clearCache();
        server.connect("127.0.0.1", port);
        waitFor("stock list", () -> events.contains("stockList " + SGX));
        com.obranor.hw.market.StockMarket.initMarketAuth("{\"data\":[{\"no\":\"0\",\"state\":1}]}");
    }

    @After
    public void tearDown() throws Exception {
        Steps.stopBackend(backend, IndicatorDataManager.class);
        for (Map.Entry<Field, Integer> e : saved.entrySet()) e.getKey().setInt(null, e.getValue());
        server.close();
        quotes.stop();
    }

    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) n++;
            }
        }
        return n;
    }

    @Test
    public void theServersMaColourIsDrawnAndALineHiddenInTheSettingsIsNot() throws Exception {
        // MA's settings as the indicator server sends them; MA10's box unticked, then saved.
        IndicatorInfo ma = new IndicatorInfo();
        ma.setIndicatorId(27);
        ma.setIndicatorName("MA");
        ma.setIndex("0");
        ma.setModifiable("1");
        Intent intent = new Intent(app, IndicatorDetailActivity.class).putExtra(IndicatorDetailActivity.EXTRA_INDICATOR, ma);
        IndicatorDetailActivity settings = Robolectric.buildActivity(IndicatorDetailActivity.class, intent).setup().get();
        ViewGroup lines = settings.findViewById(R.id.indicator_tips_container);
        waitFor("MA's lines", () -> lines.getChildCount() == 8);
        lines.getChildAt(1).findViewById(R.id.select).performClick();
        settings.findViewById(R.id.confirm_btn).performClick();
        waitFor("saved", settings::isFinishing);

        Stock stock = new Stock();
        stock.setCode("D05");
        stock.setInnerCode("D05");
        stock.setName("DBS");
        stock.setType((short) 24369);
        stock.setMarketType(SGX);
        StockKlineActivity screen = Robolectric.buildActivity(StockKlineActivity.class,
                new Intent(app, StockKlineActivity.class).putExtra(StockKlineActivity.EXTRA_STOCK, stock)).setup().get();
        ((ViewPager2) screen.findViewById(R.id.kline_viewPager)).setCurrentItem(1, false);
        StockCanvas[] main = new StockCanvas[1];
        waitFor("the day K-line with MA", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof DayLineFragment && f.isResumed() && f.getView() != null) main[0] = f.getView().findViewById(R.id.stock_canvas1);
            }
            return main[0] != null && main[0].contains(2);
        });
        Bitmap chart = Bitmap.createBitmap(main[0].getWidth(), main[0].getHeight(), Bitmap.Config.ARGB_8888);
        main[0].draw(new Canvas(chart));
        // MA5 in the server's colour (data/indicators.txt), MA20 still drawn, MA10 gone (in neither
        // the server's colour nor the app's own yellow).
        assertTrue(count(chart, Color.parseColor("#808000")) > 100);
        assertTrue(count(chart, Color.MAGENTA) > 100);
        assertEquals(0, count(chart, Color.parseColor("#FFD700")) + count(chart, Color.YELLOW));
    }
}
