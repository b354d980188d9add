/*
 * Checks what the robot screens put in their rows, using a RobotsTest instance for the logged-in
 * user, the StubBackend and the polling helpers await and layout. Each test builds an activity
 * with Robolectric, optionally replaces a backend route, then waits for views to appear. Elita's
 * chat is driven by typing into et_msg and tapping iv_send_msg. FlyView2 is exercised directly,
 * without an activity. Bee's ranking is checked against the stocks the quote server holds.
 */
package com.dradetro.hwrobot;

import static com.dradetro.hwrobot.RobotsTest.await;
import static com.dradetro.hwrobot.RobotsTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwrobot.model.StockInfo;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeRankingActivity;
import com.dradetro.hwrobot.ui.robotelita.activity.ElitaActivity;
import com.dradetro.hwrobot.ui.robotelita.custom.FlyView2;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robot screens whose rows hold what their code fills, as RobotsTest's logged-in user on Shanghai
 * sees them: Elita's teacher list, the questions Elita offers on a typed stock, a row of Bee's ranking.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class RobotsScreensTest {
    /**
     * One RobotsTest per test instance, so app, backend and the quote connection are shared
     * through its fields, and the delegating setUp and tearDown below give each test a fresh login
     * and backend.
     */
    private final RobotsTest robots = new RobotsTest();

    @Before
    public void setUp() throws Exception {
        robots.setUp();
    }

    @After
    public void tearDown() {
        robots.tearDown();
    }

    @Test
    public void elitasTeacherListShowsEachTeacherInARowOfThree() {
        // The answer's content is itself a JSON string, so its quotes are escaped twice;
        // answerType 12 carries four teacher names in listdata.
        robots.backend.handle("c_eltdata.robot", e -> StubBackend.reply(e, 200, "{\"code\":200,\"data\":{\"answerType\":12,"
                + "\"content\":\"{\\\"listdata\\\":[{\\\"name\\\":\\\"Li\\\"},{\\\"name\\\":\\\"Wang\\\"},{\\\"name\\\":\\\"Zhao\\\"},{\\\"name\\\":\\\"Chen\\\"}]}\"}}"));
        ElitaActivity elita = Robolectric.buildActivity(ElitaActivity.class).setup().get();
        ((TextView) elita.findViewById(R.id.et_msg)).setText("teachers");
        elita.findViewById(R.id.iv_send_msg).performClick();
        // await lays the screen out until tv_teacher_details exists; its parent is the card that
        // holds both rows of slots.
        View card = (View) await(elita, R.id.tv_teacher_details).getParent();
        ViewGroup up = card.findViewById(R.id.ll_container_up), down = card.findViewById(R.id.ll_container_down);
        // With four names in rows of three, the first and third land in slots 0 and 2 of the upper
        // row, and the fourth wraps to slot 0 of the lower row.
        assertEquals("Li", name(up, 0));
        assertEquals("Zhao", name(up, 2));
        assertEquals("Chen", name(down, 0));
    }

    /** The name under the picture of a teacher's slot. */
    private static String name(ViewGroup row, int slot) {
        // Child 1 of a slot is the name's TextView; a slot that is not a ViewGroup, or a missing
        // slot, fails the test with an exception.
        return ((TextView) ((ViewGroup) row.getChildAt(slot)).getChildAt(1)).getText().toString();
    }

    @Test
    public void elitasSuggestionsReplacedWhileTheyFlyInShowOnlyTheNewOnes() {
        FlyView2 fly = new FlyView2(robots.app);
        // Five suggestions start flying in, and they are replaced before the main looper has run
        // any of their pending work.
        fly.setChangeData(java.util.Arrays.asList("a", "b", "c", "d", "e"));
        fly.setChangeData(java.util.Arrays.asList("x", "y"));
        // Running a second of main-looper time lets every posted step of both changes finish, so
        // the count below is the settled result.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Child 0 holds one view per suggestion, so two means none of the five from the first call
        // survived.
        assertEquals(2, ((ViewGroup) fly.getChildAt(0)).getChildCount());
    }

    @Test
    public void aTypedStockCodeOffersElitasQuestionsAboutThatStock() throws Exception {
        // The typed code must be found in the quote server's stock list before Elita can show its
        // prompts.
        robots.connectQuotes();
        ElitaActivity elita = Robolectric.buildActivity(ElitaActivity.class).setup().get();
        ((TextView) elita.findViewById(R.id.et_msg)).setText("600000");
        View prompts = elita.findViewById(R.id.promptScrollView);
        await(() -> prompts.getVisibility() == View.VISIBLE);
        TextView quote = elita.findViewById(R.id.promptQuote);
        // The expected text is built from the code table's own name for the stock, so the test
        // does not depend on what that name is.
        Stock stock = com.obranor.hw.Server.getInstance(robots.app).find("600000", (short) 4353);
        assertEquals(robots.app.getString(R.string.robot_elita_stock_quote, stock.getName() + "(600000)"), quote.getText().toString());
        assertTrue(((TextView) elita.findViewById(R.id.promptForecast)).getText().toString().contains("600000"));
    }

    @Test
    public void aBuyOfBeesRankingOpensItsStockFromItsNameAndPrice() throws Exception {
        robots.connectQuotes();
        Intent intent = new Intent(robots.app, RobotBeeRankingActivity.class).putExtra("StrategyId", "1");
        // visible() attaches the window, so the RecyclerView can lay out its rows when layout()
        // measures the decor view.
        Activity ranking = Robolectric.buildActivity(RobotBeeRankingActivity.class, intent).setup().visible().get();
        RecyclerView list = ranking.findViewById(R.id.robot_ranking);
        // layout() always returns true, so each poll lays the screen out before checking that the
        // adapter has received rows.
        await(() -> layout(ranking) && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // a buy of a stock the quote server holds (the ranking spans every market)
        java.util.List<?> buys = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int row = 0;
        while (com.obranor.hw.Server.getInstance(robots.app).find(((StockInfo) buys.get(row)).getCode(), Short.parseShort(((StockInfo) buys.get(row)).getCodeType())) == null) row++;
        StockInfo bought = (StockInfo) buys.get(row);
        // The chosen row may be off screen; after scrolling and a layout pass its view holder is
        // bound, so findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(row);
        layout(ranking);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.layout_Kline).performClick();
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        await(() -> shadowOf(robots.app).peekNextStartedActivity() != null);
        Intent started = shadowOf(robots.app).getNextStartedActivity();
        assertEquals(StockKlineActivity.class.getName(), started.getComponent().getClassName());
        // The Stock handed to the kline screen must be the ranking row's stock, matched by code.
        assertEquals(bought.getCode(), ((Stock) started.getSerializableExtra("stock")).getCode());
    }
}
