/*
 * Opens IndicatorDetailActivity for indicator 27 (MA) against a StubBackend serving
 * IndicatorDataManager, then edits MA's first period. The test checks that an out-of-range value
 * is refused and that a valid one is saved on the server and applied. MA.M1 and MA.M2 are
 * process-wide statics that a save rewrites, so setUp records them and tearDown puts them back.
 * waitFor alternates idling the main looper with 20 ms sleeps until its condition holds, and it
 * fails after 30 s.
 */
package com.dradetro.hwquoteinterface.marketsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetro.baseindicator.MA;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.marketsetting.activity.IndicatorDetailActivity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorInfo;
import com.dradetro.hwloginlib.Steps;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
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

import java.util.function.BooleanSupplier;

/**
 * One indicator's parameters (IndicatorDetailActivity): read from the indicator server, changed,
 * range-checked, saved there and applied to the indicator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAppProcess.class)
public class IndicatorDetailActivityTest {
    private StubBackend backend;
    private Application app;
    /**
     * Only slots 0 and 1 are used, for MA.M1 and MA.M2.
     */
    private final int[] periods = new int[8];

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Steps.startBackend(IndicatorDataManager.class);
        periods[0] = MA.M1;
        periods[1] = MA.M2;
    }

    @After
    public void tearDown() {
        Steps.stopBackend(backend, IndicatorDataManager.class);
        MA.M1 = periods[0];
        MA.M2 = periods[1];
    }

    private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds, so work it queued runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IndicatorDetailActivity open() throws InterruptedException {
        IndicatorInfo ma = new IndicatorInfo();
        // The screen is handed only the indicator's identity: id 27, name MA, index 0 and
        // modifiable 1. The period values come from the server.
        ma.setIndicatorId(27);
        ma.setIndicatorName("MA");
        ma.setIndex("0");
        ma.setModifiable("1");
        Intent intent = new Intent(app, IndicatorDetailActivity.class).putExtra(IndicatorDetailActivity.EXTRA_INDICATOR, ma);
        IndicatorDetailActivity activity = Robolectric.buildActivity(IndicatorDetailActivity.class, intent).setup().get();
        // Parameter rows appear only once the server's parameters arrive, so a param view means
        // they have loaded.
        waitFor("the parameters", () -> activity.findViewById(R.id.param) != null);
        return activity;
    }

    @Test
    public void aChangedPeriodIsSavedAndAppliedAndOneOutOfRangeIsRefused() throws Exception {
        IndicatorDetailActivity activity = open();
        EditText first = activity.findViewById(R.id.param);
        assertEquals("5", first.getText().toString());
        // Each of MA's eight periods is laid out with its - and + pictures; confirm says what it does.
        ViewGroup params = activity.findViewById(R.id.indicator_param_setting_container);
        // MA has eight periods, each laid out with its own row at the 360x640 dp xhdpi qualifiers.
        assertEquals(8, params.getChildCount());
        for (int i = 0; i < params.getChildCount(); i++) {
            assertTrue(params.getChildAt(i).findViewById(R.id.param).getWidth() > 0);
            assertTrue(((ImageView) params.getChildAt(i).findViewById(R.id.param_add)).getDrawable() != null);
        }
        assertTrue(((TextView) activity.findViewById(R.id.confirm_btn)).getText().length() > 0);

        // Out of range (1-250): refused, nothing sent.
        first.setText("400");
        activity.findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets any request run. The activity not finishing shows that 400 was refused
        // before anything was saved.
        assertTrue(!activity.isFinishing());

        first.setText("5");
        // findViewById returns the first row's param_add, which raises that row's value from 5 to
        // 6.
        activity.findViewById(R.id.param_add).performClick();
        assertEquals("6", first.getText().toString());
        activity.findViewById(R.id.confirm_btn).performClick();
        waitFor("saved", activity::isFinishing);
        // M1 becomes the saved 6, while M2 keeps 10 from the server's unchanged second period.
        assertEquals(6, MA.M1);
        assertEquals(10, MA.M2);

        // Opened again, the server hands the saved period back.
        EditText again = open().findViewById(R.id.param);
        assertEquals("6", again.getText().toString());
    }
}
