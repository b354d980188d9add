/*
 * Drives SearchActivity with FavouritesStandIns running. open builds the activity and waits until
 * the history recycler's adapter reports items. type enters text in the search box and waits until
 * row 0 of the results shows the expected code. The first test searches by code and by name, adds
 * a favourite with the heart, taps a result so it is recorded, and reopens the screen to see it.
 * It then clears the history and reopens again. The second test checks that with
 * EXTRA_CLICK_RETURN_STOCK a tapped stock is handed back as the activity result.
 */
package com.solrevik.hwsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.solrevik.hwsearch.R;
import com.solrevik.hwsearch.adapter.SearchHistoryAdapter;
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
import org.robolectric.shadows.ShadowDialog;

/** Searching stocks by code or name, the heart, the search history, and a stock handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class SearchActivityTest {
    private Application app;
    private FavouritesStandIns standIns;
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIns = new FavouritesStandIns().start(app);
    }

    @After
    public void tearDown() {
        // Each open replaces controller and the tests destroy earlier instances themselves, so
        // only the last one is left for here.
        if (controller != null) controller.pause().stop().destroy();
        standIns.stop();
    }

    private SearchActivity open(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity activity = controller.get();
        RecyclerView history = activity.findViewById(R.id.search_history_recycler);
        FavouritesBackend.await("the market's stocks", () -> history.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Assumes row 0 is laid out, because findViewHolderForAdapterPosition returns null otherwise;
     * type checks for that null before calling this.
     */
    private static String firstCode(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hw_stock_code)).getText().toString();
    }

    private static void type(SearchActivity activity, String text, String firstCode) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.hwsearch_edit)).setText(text);
        RecyclerView results = activity.findViewById(R.id.recommend_recycler);
        // Matching row 0's code, not just a non-empty list, keeps old results from passing the
        // wait: after "D05", typing "OCBC" waits until row 0 shows O39.
        FavouritesBackend.await("results for " + text, () -> results.getAdapter().getItemCount() > 0
                && results.findViewHolderForAdapterPosition(0) != null && firstCode.equals(firstCode(results)));
    }

    private static String historyText(SearchActivity activity, int position) {
        RecyclerView history = activity.findViewById(R.id.search_history_recycler);
        // Like firstCode, this needs the row at position to be laid out.
        return ((TextView) history.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_history_stock_name)).getText().toString();
    }

    @Test
    public void findsByCodeAndByNameTheHeartAddsToMyFavouritesAndAnOpenedStockIsRemembered() throws Exception {
        SearchActivity activity = open(new Intent(app, SearchActivity.class));
        // The history was not touched yet on a fresh start, so its container is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_container).getVisibility());

        type(activity, "D05", "D05");
        type(activity, "OCBC", "O39");
        RecyclerView results = activity.findViewById(R.id.recommend_recycler);
        // The heart on row 0, which shows O39 after the second search. The favourite appears only
        // after a wait, and it must then be the first entry of group "1".
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hw_add_favorite).performClick();
        FavoriteService favorites = FavoriteService.getInstance(app);
        FavouritesBackend.await("OCBC in my favourites", () -> favorites.isFavoriteExists("O39", (short) 24369));
        assertEquals("O39", favorites.findAllByGroupId("1").get(0).getStockCode());

        // Tapping the row itself, not the heart, records the stock; the history adapter's item 0
        // turning into O39 shows it was saved.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        SearchHistoryAdapter history = (SearchHistoryAdapter) ((RecyclerView) activity.findViewById(R.id.search_history_recycler)).getAdapter();
        FavouritesBackend.await("OCBC recorded", () -> "O39".equals(history.getItem(0).getCode()));
        // Destroying and reopening checks that the entry comes back in a new activity, not just in
        // the old adapter.
        controller.pause().stop().destroy();
        activity = open(new Intent(app, SearchActivity.class));
        // Lambdas need an effectively final variable, and activity is reassigned later.
        SearchActivity reopened = activity;
        FavouritesBackend.await("the search history", () -> reopened.findViewById(R.id.search_history_container).getVisibility() == View.VISIBLE);
        // The history row's text ends with the code in parentheses.
        assertTrue(historyText(activity, 0), historyText(activity, 0).endsWith("(O39)"));

        // Deleting goes through the confirm dialog, and reopening afterwards checks that the
        // cleared history stays cleared.
        activity.findViewById(R.id.hw_delete_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        FavouritesBackend.await("the history cleared", () -> reopened.findViewById(R.id.search_history_container).getVisibility() == View.GONE);
        controller.pause().stop().destroy();
        activity = open(new Intent(app, SearchActivity.class));
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_container).getVisibility());
    }

    @Test
    public void aStockPickedForTheStockScreenGoesBackToIt() throws Exception {
        // With EXTRA_CLICK_RETURN_STOCK set, tapping a result is expected to finish the activity
        // with RESULT_OK.
        SearchActivity activity = open(new Intent(app, SearchActivity.class).putExtra(SearchActivity.EXTRA_CLICK_RETURN_STOCK, true));
        type(activity, "600000", "600000");
        ((RecyclerView) activity.findViewById(R.id.recommend_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("600000", ((Stock) result.getSerializableExtra("stock")).getCode());
        // The -1 default tells a missing switch_index apart from the expected 0.
        assertEquals(0, result.getIntExtra("switch_index", -1));
    }
}
