/*
 * Checks the indicator parameter screens by what they store through IndicatorConfigService, a map
 * from indicator names such as "ma" and "srsi" to their parameter lists, and by what the chart
 * then computes. The path is input typed, save clicked and the config written.
 * IndicatorSettingUtil.initIndicator and StockIndicator.init then turn it into the indicators'
 * static parameters such as MA.M1. Since those parameters outlive a test in the same sandbox,
 * tearDown empties the stored map and runs initIndicator again.
 */
package com.solrevik.xjp.ui.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.baseindicator.MA;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ShadowAppProcess;
import com.solrevik.xjp.ui.homilykits.util.IndicatorConfigService;
import com.solrevik.xjp.ui.stock.activity.setting.IndicatorSettingActivity;
import com.solrevik.xjp.ui.stock.activity.setting.KdjSettingActivity;
import com.solrevik.xjp.ui.stock.activity.setting.MASettingActivity;
import com.solrevik.xjp.ui.stock.activity.setting.SRsiSettingActivity;
import com.solrevik.xjp.ui.stock.activity.setting.VrSettingActivity;
import com.solrevik.xjp.ui.stock.util.IndicatorSettingUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The older indicator settings: a parameter saved on its screen is kept in the "config" settings and
 * computes the indicator the chart draws; out-of-range values are refused; the list opens each
 * indicator's screen and keeps its order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class IndicatorParamsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // the indicators' parameters are static: back to the defaults for the other tests
        IndicatorConfigService.setIndicatorConfig(app, new java.util.HashMap<>());
        // initIndicator must come after the map is emptied, so the static parameters are read back
        // from the empty config.
        IndicatorSettingUtil.initIndicator(app);
    }

    private static void type(ActivityController<?> c, int id, String text) {
        ((EditText) c.get().findViewById(id)).setText(text);
    }

    /**
     * Builds K-line data with one bar per close, each bar's open, high, low and close equal to it
     * and volume 1000. Bar labels append the 1-based bar number to a fixed prefix, so a tenth bar
     * would get one character more than the others; the tests use four bars.
     */
    private static KlineData closes(double... closes) {
        List<KlineValue> values = new ArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            KlineValue v = new KlineValue();
            v.setDate("2020010" + (i + 1));
            v.setOpen(closes[i]);
            v.setHigh(closes[i]);
            v.setLow(closes[i]);
            v.setClose(closes[i]);
            v.setVol(1000);
            values.add(v);
        }
        KlineData data = new KlineData();
        data.setKlineValues(values);
        return data;
    }

    @Test
    public void savedMaParameterDrivesTheChartsIndicator() {
        ActivityController<MASettingActivity> c = Robolectric.buildActivity(MASettingActivity.class).setup();
        type(c, R.id.input1, "2");
        c.get().findViewById(R.id.save).performClick();
        // The saved 2 becomes the first parameter of the "ma" entry.
        assertEquals(app.getString(R.string.parameters_saved_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(2), IndicatorConfigService.getIndicatorConfig(app).get("ma").getParams().get(0));

        // what the app reads at its next start
        MA.M1 = 5;
        // MA.M1 was set back to 5 just before, so the 17.0 below can only come from initIndicator
        // reading the stored 2.
        IndicatorSettingUtil.initIndicator(app);
        StockIndicator.init(app);
        final BaseIndicator[] ma = new BaseIndicator[1];
        // The indicator comes back through the callback; the one-slot array lets the lambda keep
        // it, and the assertion right after relies on the callback having run within this call.
        StockIndicator.getInstance().getIndicator(BaseIndicator.INDEX_MA, closes(10, 12, 14, 20), i -> ma[0] = i);
        // the first line now averages 2 bars: (14 + 20) / 2
        assertEquals(17.0, ((MA) ma[0]).MA5.get(3), 1e-9);
    }

    @Test
    public void outOfRangeValuesAreRefusedAndNeverStored() {
        ActivityController<MASettingActivity> c = Robolectric.buildActivity(MASettingActivity.class).setup();
        // 1000 is outside MA's range: the save is refused with set_correct_parameters and no "ma"
        // entry is written.
        type(c, R.id.input1, "1000");
        c.get().findViewById(R.id.save).performClick();
        assertEquals(app.getString(R.string.set_correct_parameters), ShadowToast.getTextOfLatestToast());
        assertFalse(IndicatorConfigService.getIndicatorConfig(app).containsKey("ma"));
        // leaving saves silently, the wrong input put back to the last saved value
        c.get().onBackPressed();
        // 5 is the default, since tearDown emptied the map and no save in this test succeeded; the
        // silent save on leaving also sets MA.M1 to it.
        assertEquals(Integer.valueOf(5), IndicatorConfigService.getIndicatorConfig(app).get("ma").getParams().get(0));
        assertEquals(5, MA.M1);

        // the -/+ buttons stop at the range's ends (KDJ M1: 2..40)
        ActivityController<KdjSettingActivity> k = Robolectric.buildActivity(KdjSettingActivity.class).setup();
        // 2 is KDJ M1's lower end, so reduce toasts noy_in_range and keeps "2", while plus still
        // steps up to 3.
        type(k, R.id.input2, "2");
        k.get().findViewById(R.id.reduce2).performClick();
        assertEquals(app.getString(R.string.noy_in_range), ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((EditText) k.get().findViewById(R.id.input2)).getText().toString());
        k.get().findViewById(R.id.plus2).performClick();
        assertEquals("3", ((EditText) k.get().findViewById(R.id.input2)).getText().toString());
    }

    @Test
    public void aNumberTooLargeToReadIsRefusedLikeAnOutOfRangeOne() {
        ActivityController<SRsiSettingActivity> c = Robolectric.buildActivity(SRsiSettingActivity.class).setup();
        // 99999999999 is above the largest int, 2147483647, so it cannot be read as one; the save
        // must give the same refusal as for a value out of range and store no "srsi" entry.
        type(c, R.id.input1, "99999999999");
        c.get().findViewById(R.id.save).performClick();
        assertEquals(app.getString(R.string.set_correct_parameters), ShadowToast.getTextOfLatestToast());
        assertFalse(IndicatorConfigService.getIndicatorConfig(app).containsKey("srsi"));
    }

    @Test
    public void aNumberTooLongForAnIntIsRefusedLikeAnyOutOfRangeValue() {
        ActivityController<VrSettingActivity> c = Robolectric.buildActivity(VrSettingActivity.class).setup();
        // The same eleven digits on the VR screen: save is refused, and plus toasts noy_in_range
        // while leaving the typed text untouched.
        type(c, R.id.input1, "99999999999");
        c.get().findViewById(R.id.save).performClick();
        assertEquals(app.getString(R.string.set_correct_parameters), ShadowToast.getTextOfLatestToast());
        c.get().findViewById(R.id.plus1).performClick();
        assertEquals(app.getString(R.string.noy_in_range), ShadowToast.getTextOfLatestToast());
        assertEquals("99999999999", ((EditText) c.get().findViewById(R.id.input1)).getText().toString());

        // the other screens' -/+ buttons too
        ActivityController<KdjSettingActivity> k = Robolectric.buildActivity(KdjSettingActivity.class).setup();
        // On the KDJ screen the first field's reduce button refuses the same number.
        type(k, R.id.input1, "99999999999");
        k.get().findViewById(R.id.reduce1).performClick();
        assertEquals(app.getString(R.string.noy_in_range), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingListOpensAnIndicatorsScreenAndKeepsTheOrder() {
        // The sort order is read before the screen opens, to compare with it after leaving.
        List<Integer> before = IndicatorConfigService.getIndicatorSortConfig(app);
        ActivityController<IndicatorSettingActivity> c = Robolectric.buildActivity(IndicatorSettingActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.settings_list);
        // The RecyclerView is given a size and a layout pass by hand and the main looper is idled,
        // so its rows are bound and findViewHolderForAdapterPosition finds a holder.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        // the first row is MA (index 2): the fixed K-line entry (1) is not listed
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.change_params).performClick();
        // The change_params click starts the indicator's own screen, read from the activity's
        // shadow.
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(MASettingActivity.class.getName(), next.getComponent().getClassName());

        // Leaving without moving a row must write back the same order.
        c.get().onBackPressed();
        assertEquals(before, IndicatorConfigService.getIndicatorSortConfig(app));
    }
}
