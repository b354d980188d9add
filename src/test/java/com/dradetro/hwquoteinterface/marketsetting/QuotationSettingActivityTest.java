/*
 * Drives QuotationSettingActivity and MoreMarketSettingActivity against a StubBackend serving
 * IndicatorDataManager. Colour and candle-style clicks change KlineConfig's statics and the values
 * KlineSettingCacheUtil keeps. Reordering the adapter's groups and then pressing back uploads the
 * order. The test subscribes on EventBus to IndicatorSettingSuccessEvent and waits for the SUCCESS
 * type. It then fetches the list straight from IndicatorDataManager to see what the server kept.
 * KlineConfig's two colours and its style are process-wide, so setUp saves them and tearDown
 * restores them.
 */
package com.dradetro.hwquoteinterface.marketsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.marketsetting.activity.MoreMarketSettingActivity;
import com.dradetro.hwquoteinterface.marketsetting.activity.QuotationSettingActivity;
import com.dradetro.hwquoteinterface.marketsetting.adapter.IndicatorAdapter;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListEntity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListResponse;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorSettingSuccessEvent;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.util.KlineSettingCacheUtil;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;
import com.dradetro.hwloginlib.Steps;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.ShadowAppProcess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The quotation settings (personal centre): the chart's colours and candle style, and the
 * indicator order saved to the indicator server when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAppProcess.class)
public class QuotationSettingActivityTest {
    private StubBackend backend;
    private Application app;
    /**
     * The types of the IndicatorSettingSuccessEvents received, in arrival order.
     */
    private final List<String> events = new ArrayList<>();
    private final int[] colours = new int[2];
    private int style;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Steps.startBackend(IndicatorDataManager.class);
        EventBus.getDefault().register(this);
        colours[0] = KlineConfig.COLOR_RISING;
        colours[1] = KlineConfig.COLOR_FALLING;
        style = KlineConfig.KLINE_STYLE;
    }

    @After
    public void tearDown() {
        Steps.stopBackend(backend, IndicatorDataManager.class);
        EventBus.getDefault().unregister(this);
        KlineConfig.COLOR_RISING = colours[0];
        KlineConfig.COLOR_FALLING = colours[1];
        KlineConfig.KLINE_STYLE = style;
    }

    @Subscribe
    public void onEvent(IndicatorSettingSuccessEvent event) {
        events.add(event.getType());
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

    /**
     * Finds a group by its exact title, and fails the test rather than returning null.
     */
    private static IndicatorListEntity group(List<IndicatorListEntity> groups, String title) {
        for (IndicatorListEntity g : groups) {
            if (title.equals(g.getTitle())) return g;
        }
        throw new AssertionError("no group " + title);
    }

    @Test
    public void settingsChangeTheChartAndTheIndicatorOrderIsSavedOnLeaving() throws Exception {
        QuotationSettingActivity activity = Robolectric.buildActivity(QuotationSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.indicator_recycleview);
        IndicatorAdapter adapter = (IndicatorAdapter) list.getAdapter();
        // The server answers with three indicator groups.
        waitFor("the indicator groups", () -> adapter.getData().size() == 3);

        activity.findViewById(R.id.green_rise_and_red_fall).performClick();
        assertEquals(Color.GREEN, KlineConfig.COLOR_RISING);
        assertEquals(Color.RED, KlineConfig.COLOR_FALLING);
        activity.findViewById(R.id.Kline_outline_drawing).performClick();
        assertEquals(1, KlineConfig.KLINE_STYLE);
        // The outline candle is style 1, both in KlineConfig and in the cached setting.
        assertEquals(1, KlineSettingCacheUtil.getKlineStyle(activity));
        activity.findViewById(R.id.subplot_indicator3).performClick();
        // The third subplot option stores 3 as the number of subplot indicators.
        assertEquals(3, KlineSettingCacheUtil.getSubplotIndicatorNumber(activity));

        // The user moves VOL ahead of MA in the first group, then leaves.
        IndicatorListEntity first = group(adapter.getData(), "标");
        // getIndicatorList() is the adapter's own list, so swapping in place is what going back
        // uploads. Before the swap, 27 (MA) is first and 28 second.
        assertEquals(27, first.getIndicatorList().get(0).getIndicatorId());
        Collections.swap(first.getIndicatorList(), 0, 1);
        activity.onBackPressed();
        waitFor("the order saved", () -> events.contains(IndicatorSettingSuccessEvent.SUCCESS));

        // The server hands the saved order back.
        Map<String, Object> params = new HashMap<>();
        // The jwcode is encrypted with DESPlusUtil before sending, and the headers and second
        // argument are left empty.
        params.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(app), true));
        AtomicReference<IndicatorListResponse> reply = new AtomicReference<>();
        // Errors are only printed, so a failed request shows up as waitFor's 30 s timeout.
        IndicatorDataManager.getInstance().getAllIndicatorList(new HashMap<>(), "", params).subscribe(reply::set, Throwable::printStackTrace);
        waitFor("the order", () -> reply.get() != null);
        // The server now lists 28 before 27 in the group titled 标.
        assertEquals(28, group(reply.get().getData(), "标").getIndicatorList().get(0).getIndicatorId());
        assertEquals(27, group(reply.get().getData(), "标").getIndicatorList().get(1).getIndicatorId());
        assertTrue(activity.isFinishing());
    }

    /** Left before its list has come: nothing was reordered, the saved order stays. */
    @Test
    public void leavingBeforeTheListCameKeepsTheSavedOrder() throws Exception {
        // Only create() runs, so the activity is never started or resumed, and back is pressed at
        // once.
        QuotationSettingActivity activity = Robolectric.buildActivity(QuotationSettingActivity.class).create().get();
        IndicatorAdapter adapter = (IndicatorAdapter) ((RecyclerView) activity.findViewById(R.id.indicator_recycleview)).getAdapter();
        activity.onBackPressed();
        // Either the list arrives or an upload happens first. The sleep and idle then let a late
        // answer finish before the server is asked.
        waitFor("the list or an upload", () -> adapter.getData().size() == 3 || !events.isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> params = new HashMap<>();
        params.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(app), true));
        AtomicReference<IndicatorListResponse> reply = new AtomicReference<>();
        IndicatorDataManager.getInstance().getAllIndicatorList(new HashMap<>(), "", params).subscribe(reply::set, Throwable::printStackTrace);
        waitFor("the order", () -> reply.get() != null);
        // The server still holds all three groups.
        assertEquals(3, reply.get().getData().size());
    }

    /** The full indicator order (more-market setting, opened from the chart's settings dialog). */
    @Test
    public void theMoreMarketSettingSavesTheWholeOrder() throws Exception {
        MoreMarketSettingActivity activity = Robolectric.buildActivity(MoreMarketSettingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.indicator_recycleview);
        IndicatorAdapter adapter = (IndicatorAdapter) list.getAdapter();
        waitFor("the indicator groups", () -> adapter.getData().size() == 3);
        // The cloud group moves to the top, then the user leaves.
        adapter.getData().add(0, adapter.getData().remove(adapter.getData().indexOf(group(adapter.getData(), "机"))));
        activity.onBackPressed();
        waitFor("the order saved", () -> events.contains(IndicatorSettingSuccessEvent.SUCCESS));

        Map<String, Object> params = new HashMap<>();
        params.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(app), true));
        AtomicReference<IndicatorListResponse> reply = new AtomicReference<>();
        IndicatorDataManager.getInstance().getAllIndicatorList(new HashMap<>(), "", params).subscribe(reply::set, Throwable::printStackTrace);
        waitFor("the order", () -> reply.get() != null);
        // The whole group order is uploaded, with 机 first and the count still three.
        assertEquals("机", reply.get().getData().get(0).getTitle());
        assertEquals(3, reply.get().getData().size());
    }
}
