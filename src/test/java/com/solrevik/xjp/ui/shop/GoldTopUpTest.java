/*
 * Opens the gold top-up screen against a StubBackend started for ShoppingDataManager and checks
 * what it builds from the shop server's answer: one radio button per amount in gold_count, one per
 * currency in gold_currency, and the checked amount's price in store_gold. Pressing store_buy must
 * then end in the please_try_again toast with no activity started.
 */
package com.solrevik.xjp.ui.shop;

import static com.dradetro.hwloginlib.Steps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradetro.hwloginlib.Steps;
import com.dradetro.shopmain.network.ShoppingDataManager;
import com.solrevik.stub.backend.StubBackend;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ShadowAppProcess;
import com.solrevik.xjp.ui.shop.activity.StoreGoldRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The older gold top-up: the amounts and their prices by currency from the shop server; buying
 * opens no payment page (nothing stands behind the stand-in: it answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class GoldTopUpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = Steps.startBackend(ShoppingDataManager.class);
    }

    @After
    public void tearDown() {
        Steps.stopBackend(backend, ShoppingDataManager.class);
    }

    @Test
    public void amountsAndPricesShownAndABuyStaysUnpaid() {
        StoreGoldRechargeActivity a = Robolectric.buildActivity(StoreGoldRechargeActivity.class).setup().get();
        RadioGroup counts = a.findViewById(R.id.gold_count);
        RadioGroup currencies = a.findViewById(R.id.gold_currency);
        // The amount buttons appear only after the load, so their count is awaited; the currency
        // group is read afterwards without a wait.
        await(() -> counts.getChildCount() == 3);
        assertEquals("100", ((RadioButton) counts.getChildAt(0)).getText().toString());
        assertEquals(2, currencies.getChildCount());
        ((RadioButton) counts.getChildAt(1)).setChecked(true);
        // Checking the second amount alone sets store_gold to "50  SGD", with two spaces, without
        // touching a currency.
        assertEquals("50  SGD", ((TextView) a.findViewById(R.id.store_gold)).getText().toString());

        // Drops any activity started while the screen was set up, so the null below reflects only
        // what the buy started.
        shadowOf(a).clearNextStartedActivities();
        a.findViewById(R.id.store_buy).performClick();
        await(() -> app.getString(R.string.please_try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
