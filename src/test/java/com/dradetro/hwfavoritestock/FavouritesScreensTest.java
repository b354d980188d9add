/*
 * Robolectric tests that drive the favourites screens through their views and check both the local
 * FavoriteService store and what the cloud sends back. Before each test, setUp starts
 * FavouritesStandIns for the application. After each test, tearDown first takes any activity held
 * in controller through pause, stop and destroy, then stops them. Asynchronous work is waited for
 * with FavouritesBackend.await on a condition. Server-side state is checked by wiping the local
 * store with clearDB and refilling it through getAllFavorite via sync. The tests expect group "1"
 * to start with D05 and then 600000.
 */
package com.dradetro.hwfavoritestock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.hwfavoritestock.ui.activity.FavoriteStockManageActivity;
import com.dradetro.hwfavoritestock.ui.activity.FavoriteStockWrapperActivity;
import com.dradetro.hwfavoritestock.ui.activity.GroupManageActivity;
import com.dradetro.hwfavoritestock.ui.dialog.InputGroupNameDialog;
import com.dradetro.hwfavoritestock.ui.dialog.UpdateGroupNameDialog;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The favourites tab and its screens as the home starts them, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class FavouritesScreensTest {
    private Application app;
    private FavouritesStandIns standIns;
    private FavoriteService favorites;
    /**
     * Holds the activity a test starts so tearDown can take it down. It stays null in a test that
     * starts none, and tearDown then skips it.
     */
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIns = new FavouritesStandIns().start(app);
        favorites = FavoriteService.getInstance(app);
    }

    @After
    public void tearDown() {
        // The activity is taken down before standIns.stop(), so it is no longer running when the
        // servers it talks to stop.
        if (controller != null) controller.pause().stop().destroy();
        standIns.stop();
    }

    /**
     * Turns a callback-style FavoriteService call into a blocking one. The listener records
     * success or failure, await waits until either is recorded, and the assert fails the test on
     * onFail. The reference starts null so that "no answer yet" differs from false.
     */
    private void sync(java.util.function.Consumer<FavoriteOperationListener.OperationListener> call) throws InterruptedException {
        AtomicReference<Boolean> ok = new AtomicReference<>();
        call.accept(new FavoriteOperationListener.OperationListener() {
            public void onSuccess() { ok.set(true); }
            public void onFail() { ok.set(false); }
        });
        FavouritesBackend.await("the sync", () -> ok.get() != null);
        assertTrue(ok.get());
    }

    /**
     * Joins codes with spaces in list order, so one string comparison checks both which stocks are
     * there and their order. An empty list gives an empty string.
     */
    private static String codes(List<Stock> stocks) {
        List<String> codes = new ArrayList<>();
        for (Stock s : stocks) codes.add(s.getCode());
        return String.join(" ", codes);
    }

    /**
     * Reads one group from the local store rather than the screen, in the order findAllByGroupId
     * returns.
     */
    private String localCodes(String groupId) {
        List<String> codes = new ArrayList<>();
        for (Favorite f : favorites.findAllByGroupId(groupId)) codes.add(f.getStockCode());
        return String.join(" ", codes);
    }

    @Test
    public void theTabListsTheGroupsStocksWithLiveQuotes() throws Exception {
        // O39 is added to group 1 through the service before the tab opens. The expected list puts
        // it first, ahead of D05 and 600000.
        Favorite ocbc = new Favorite();
        ocbc.setGroupId("1");
        ocbc.setStockType((short) 24369);
        ocbc.setStockCode("O39");
        sync(l -> favorites.addFavorite(ocbc, l));

        controller = Robolectric.buildActivity(FavoriteStockWrapperActivity.class).setup();
        StockListView list = controller.get().findViewById(R.id.test_stock_list_view);
        // The list counts as loaded only when all three stocks are there and the first already has
        // its quote. Waiting on the count alone could read a null StockInfo.
        FavouritesBackend.await("the group's quotes", () -> list.getStockList() != null && list.getStockList().size() == 3
                && list.getStockList().get(0).getStockInfo() != null);
        assertEquals("O39 D05 600000", codes(list.getStockList()));
        // A positive close on every row shows each stock got a live quote. The code serves as the
        // assert message, naming the stock that failed.
        for (Stock s : list.getStockList()) assertTrue(s.getCode(), s.getStockInfo().close > 0);
        // a tapped column sorts the group by it, and the original order comes back
        List<Stock> byRate = new ArrayList<>(list.getStockList());
        // The expected order is computed from the quotes the screen received, sorted by rate
        // ascending, rather than fixed in advance.
        byRate.sort((a, b) -> Double.compare(a.getStockInfo().rate, b.getStockInfo().rate));
        ViewGroup titles = list.findViewById(com.solrevik.hwstockdisplayoldtype.R.id.id_dynamic_title);
        titles.getChildAt(1).performClick(); // highest change first
        titles.getChildAt(1).performClick(); // lowest first
        FavouritesBackend.await("the group by change, lowest first", () -> codes(byRate).equals(codes(list.getStockList())));
        // With these quotes, ascending rate puts 600000 first and O39 last. The sorted order
        // therefore differs from the group order, so restoring the group order below is a real
        // check.
        assertEquals("600000 D05 O39", codes(byRate));
        TextView unsort = controller.get().findViewById(R.id.id_unsort_stock_btn);
        // The unsort button is visible while a column sort is in effect, and a click on it must
        // bring back the group's own order.
        assertEquals(View.VISIBLE, unsort.getVisibility());
        unsort.performClick();
        FavouritesBackend.await("the group's own order", () -> "O39 D05 600000".equals(codes(list.getStockList())));

        // the cloud button fetches the whole list again: a store wiped here is filled from the cloud
        favorites.clearDB();
        controller.get().findViewById(R.id.id_title_bar_cloud).performClick();
        FavouritesBackend.await("the store filled from the cloud", () -> "O39 D05 600000".equals(localCodes("1")));
        RecyclerView groups = controller.get().findViewById(R.id.id_favorite_rv);
        // After the refill, the first group row shows the default group's label.
        assertEquals(getString(R.string.hwfavorite_my_favorite_num),
                ((TextView) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_favorite_item_text)).getText().toString());
    }

    private String getString(int id) {
        return app.getString(id);
    }

    @Test
    public void checkedStocksAreDeletedFromTheGroupAndTheCloud() throws Exception {
        // The manage screen opens on group "1" through its groupId extra.
        controller = Robolectric.buildActivity(FavoriteStockManageActivity.class,
                new Intent(app, FavoriteStockManageActivity.class).putExtra("groupId", "1")).setup();
        FavoriteStockManageActivity activity = (FavoriteStockManageActivity) controller.get();
        RecyclerView rows = activity.findViewById(R.id.search_result_rv);
        // Waits for the count and also for row 0 to be bound, since
        // findViewHolderForAdapterPosition returns null for a row not yet laid out.
        FavouritesBackend.await("the group's stocks", () -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals("D05", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.code)).getText().toString());

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_checkbox).performClick();
        activity.findViewById(R.id.delete_item_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_delete_stock).performClick();
        // Checking D05, pressing delete and confirming in the dialog must remove it. The store and
        // the row count are awaited one after the other, since either may lag the tap.
        FavouritesBackend.await("D05 deleted", () -> !favorites.isFavoriteExists("D05", (short) 24369));
        FavouritesBackend.await("the row gone", () -> rows.getAdapter().getItemCount() == 1);

        // Wiping the store and syncing from the cloud shows the delete reached the server: only
        // 600000 comes back to group 1.
        favorites.clearDB();
        sync(favorites::getAllFavorite);
        assertEquals("600000", localCodes("1"));
    }

    @Test
    public void checkedStocksAreCopiedIntoAnotherGroup() throws Exception {
        // Group g2 is created through the service first, so it exists on the cloud and can be
        // chosen in the selection dialog.
        FavoriteGroup banks = new FavoriteGroup();
        banks.setGroupId("g2");
        banks.setGroupName("Banks");
        sync(l -> favorites.addFavoriteGroup(banks, l));
        controller = Robolectric.buildActivity(FavoriteStockManageActivity.class,
                new Intent(app, FavoriteStockManageActivity.class).putExtra("groupId", "1")).setup();
        FavoriteStockManageActivity activity = (FavoriteStockManageActivity) controller.get();
        RecyclerView rows = activity.findViewById(R.id.search_result_rv);
        // The wait includes row 1 being bound, because both rows are checked next.
        FavouritesBackend.await("the group's stocks", () -> rows.getAdapter().getItemCount() == 2 && rows.findViewHolderForAdapterPosition(1) != null);

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_checkbox).performClick();
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_checkbox).performClick();
        activity.findViewById(R.id.add_to_group).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView targets = dialog.findViewById(R.id.select_group_name_rv);
        FavouritesBackend.await("the groups to choose", () -> targets.getAdapter().getItemCount() > 0);
        boolean chosen = false;
        // Target rows are matched by name, and rows not yet bound are skipped. The loop stops at
        // the first row named Banks, and the assert fails the test if none is found.
        for (int i = 0; i < targets.getAdapter().getItemCount() && !chosen; i++) {
            RecyclerView.ViewHolder row = targets.findViewHolderForAdapterPosition(i);
            if (row != null && "Banks".equals(((TextView) row.itemView.findViewById(R.id.id_group_name)).getText().toString())) {
                row.itemView.performClick();
                chosen = true;
            }
        }
        assertTrue(chosen);
        dialog.findViewById(R.id.enter_button).performClick();
        // Both checked stocks must appear in g2 in the local store.
        FavouritesBackend.await("the copies", () -> favorites.findAllByGroupId("g2").size() == 2);

        // After a refill from the cloud, g2 holds two stocks and group 1 still holds D05 and
        // 600000, so adding to a group copies the stocks rather than moving them.
        favorites.clearDB();
        sync(favorites::getAllFavorite);
        assertEquals(2, favorites.findAllByGroupId("g2").size());
        assertEquals("D05 600000", localCodes("1"));
    }

    /** Backing out of the new-group dialog reports the cancel with the text typed. */
    @Test
    public void theBackKeyReportsTheCancelOfTheNewGroupDialog() throws Exception {
        controller = Robolectric.buildActivity(GroupManageActivity.class).setup();
        List<String> reports = new ArrayList<>();
        // The callback gets the ok flag and the typed name. Going back must report false together
        // with the text, as exactly one entry.
        assertTrue(InputGroupNameDialog.showInputGroupNameDialog(controller.get(),
                (ok, name) -> reports.add(ok + " " + name)));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.favorite_group_name_edit)).setText("Banks");
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals("[false Banks]", reports.toString());
    }

    /** So does backing out of the rename dialog, with the group's id. */
    @Test
    public void theBackKeyReportsTheCancelOfTheRenameDialog() throws Exception {
        controller = Robolectric.buildActivity(GroupManageActivity.class).setup();
        List<String> reports = new ArrayList<>();
        // The rename callback also carries the group id passed in, here g2, so going back reports
        // the flag, the id and the edited name.
        assertTrue(UpdateGroupNameDialog.showInputGroupNameDialog(controller.get(),
                "g2", "Banks", (ok, id, name) -> reports.add(ok + " " + id + " " + name)));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.favorite_group_name_edit)).setText("Lenders");
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals("[false g2 Lenders]", reports.toString());
    }

    @Test
    public void aGroupIsAddedRenamedAndDeletedThroughTheCloud() throws Exception {
        controller = Robolectric.buildActivity(GroupManageActivity.class).setup();
        GroupManageActivity activity = (GroupManageActivity) controller.get();
        // The add button opens the input dialog. The name typed there is confirmed with
        // input_enter, and the new group is then awaited in the local store.
        activity.findViewById(R.id.add_group).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.favorite_group_name_edit)).setText("Banks");
        ShadowDialog.getLatestDialog().findViewById(R.id.input_enter).performClick();
        FavouritesBackend.await("the new group", () -> favorites.groupNameExist("Banks"));

        RecyclerView rows = activity.findViewById(R.id.manage_group_rv);
        // The screen must list exactly one group, so row 0 is the new Banks group.
        FavouritesBackend.await("the group's row", () -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_manage_edit).performClick();
        EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.favorite_group_name_edit);
        name.setText("Lenders");
        ShadowDialog.getLatestDialog().findViewById(R.id.input_enter).performClick();
        // Renaming replaces the name: Lenders must exist and Banks must no longer exist.
        FavouritesBackend.await("the renamed group", () -> favorites.groupNameExist("Lenders"));
        assertFalse(favorites.groupNameExist("Banks"));

        // Refilling from the cloud proves the rename reached the server.
        favorites.clearDB();
        sync(favorites::getAllFavorite);
        assertTrue(favorites.groupNameExist("Lenders"));

        // The delete icon and its confirm button remove the group locally. A further cloud refill
        // then shows it is gone from the server, while getGroupCount still reports one group.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_manage_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_delete).performClick();
        FavouritesBackend.await("the group deleted", () -> !favorites.groupNameExist("Lenders"));
        favorites.clearDB();
        sync(favorites::getAllFavorite);
        assertFalse(favorites.groupNameExist("Lenders"));
        assertEquals(1, favorites.getGroupCount());
    }

    /** The stock screen's add button: the stock joins the default group through the cloud and the screen shows it as a favourite. */
    @Test
    public void theStockScreenAddsItsStockToTheFavourites() throws Exception {
        // The stock carries the SGX market type from FavouritesStandIns and reaches the screen as
        // EXTRA_STOCK.
        Stock uob = new Stock();
        uob.setCode("U11");
        uob.setInnerCode("U11");
        uob.setType((short) 24369);
        uob.setMarketType(FavouritesStandIns.SGX);
        controller = Robolectric.buildActivity(StockKlineActivity.class,
                new Intent(app, StockKlineActivity.class).putExtra(StockKlineActivity.EXTRA_STOCK, uob)).setup();
        StockKlineActivity activity = (StockKlineActivity) controller.get();
        activity.findViewById(com.dradetro.hwquoteinterface.R.id.favorite_state_container).performClick();
        // After the tap, the stock must land first in group 1, ahead of D05 and 600000, as read
        // back from the local store.
        FavouritesBackend.await("the stock first in the default group", () -> "U11 D05 600000".equals(localCodes("1")));
        TextView state = activity.findViewById(com.dradetro.hwquoteinterface.R.id.favorite_operation);
        // The operation text then switches to the delete-selection string, and getMyFavorite
        // reports true.
        assertEquals(app.getString(com.dradetro.hwquoteinterface.R.string.stock_kline_delete_selection), state.getText().toString());
        assertTrue(activity.getMyFavorite());
        // The main looper is idled so queued UI work has run before the group-manager link is
        // checked for being shown.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the snackbar offers the group manager",
                activity.findViewById(com.dradetro.favoritestockdbservice.R.id.favorite_manager_click).isShown());
    }
}
