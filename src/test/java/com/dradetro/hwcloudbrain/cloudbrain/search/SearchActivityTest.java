/*
 * Opens SearchActivity, asking for the chosen stock to be returned, against the servers
 * FavouritesStandIns starts for each test. It waits for the market's stock list, types a code into
 * the toolbar search field, and checks that the activity finishes with that stock as its result.
 */
package com.dradetro.hwcloudbrain.cloudbrain.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwcloudbrain.R;
import com.solrevik.stub.FavouritesBackend;
import com.solrevik.stub.FavouritesStandIns;
import com.solrevik.xjp.ShadowAppProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The cloud brain's stock search: the market's stocks, a query, and the one exact match handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class SearchActivityTest {
    private Application app;
    private FavouritesStandIns standIns;
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The servers are started fresh for every test and stopped in tearDown.
        standIns = new FavouritesStandIns().start(app);
    }

    @After
    public void tearDown() {
        // The activity is run down through pause, stop and destroy before the servers stop; the
        // controller is null if the test failed before building it.
        if (controller != null) controller.pause().stop().destroy();
        standIns.stop();
    }

    @Test
    public void aCodeTypedInTheSearchFieldHandsItsStockBack() throws Exception {
        controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra(SearchActivity.EXTRA_CLICK_RETURN_STOCK, true)).setup();
        SearchActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_gp);
        // More than one row is taken as a sign that the market's list has arrived from the server.
        FavouritesBackend.await("the market's stocks", () -> list.getAdapter().getCount() > 1);

        androidx.appcompat.widget.SearchView field = (androidx.appcompat.widget.SearchView)
                shadowOf(activity).getOptionsMenu().findItem(R.id.seachstock).getActionView();
        // Passing false changes only the query text without submitting it, so the exact match is
        // found and returned while the text is typed.
        field.setQuery("C38U", false);
        FavouritesBackend.await("the stock handed back", activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the Stock as a Serializable extra under EXTRA_RESULT_STOCK.
        Stock stock = (Stock) shadowOf(activity).getResultIntent().getSerializableExtra(SearchActivity.EXTRA_RESULT_STOCK);
        assertEquals("C38U", stock.getCode());
        assertTrue(stock.getName(), stock.getName().length() > 0);
    }
}
