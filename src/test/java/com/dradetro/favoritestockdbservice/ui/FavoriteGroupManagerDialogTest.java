/*
 * Tests FavoriteGroupManagerDialog with FavouritesStandIns started in setUp, plus one extra group
 * "Banks" created through the service, so the picker lists the default group and Banks. Each test
 * opens the picker for stock D05 from the default group and waits for the rows to be laid out. It
 * then ticks or unticks groups with tap, confirms, and waits on the local store until the
 * backend's reply has been applied. The second test lowers the default group's limit and resets it
 * in a finally block.
 */
package com.dradetro.favoritestockdbservice.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.favoritestockdbservice.FavoriteConfigUtil;
import com.dradetro.favoritestockdbservice.R;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/** The stock screen's group picker: the groups ticked for a stock are sent to the cloud as one batch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppProcess.class)
public class FavoriteGroupManagerDialogTest {
    /**
     * Started before and stopped after every test.
     */
    private FavouritesStandIns standIns;
    private FavoriteService favorites;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        standIns = new FavouritesStandIns().start(app);
        favorites = FavoriteService.getInstance(app);
        FavoriteGroup banks = new FavoriteGroup();
        banks.setGroupId("g2");
        banks.setGroupName("Banks");
        // Null until onSuccess or onFail fires, so setUp doesn't continue until the group exists
        // in the store.
        AtomicReference<Boolean> ok = new AtomicReference<>();
        favorites.addFavoriteGroup(banks, new FavoriteOperationListener.OperationListener() {
            public void onSuccess() { ok.set(true); }
            public void onFail() { ok.set(false); }
        });
        FavouritesBackend.await("the new group", () -> ok.get() != null);
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    /**
     * Only rows that already have a view holder are checked, so the caller must wait for the list
     * to be laid out first; a name matching no shown row fails the test.
     */
    private static void tap(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && name.equals(((TextView) row.itemView.findViewById(R.id.group_name)).getText().toString())) {
                row.itemView.findViewById(R.id.group_manager_container).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aStockTakenOutOfOneGroupAndPutIntoAnotherIsSentAsOneBatch() throws Exception {
        Activity stockScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Favorite dbs = new Favorite();
        dbs.setGroupId("1");
        dbs.setStockCode("D05");
        dbs.setStockType((short) 24369);
        // The return value is checked as the sign that the dialog opened.
        assertTrue(FavoriteGroupManagerDialog.showSelectGroupNameDialog(stockScreen, dbs, null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.favorite_manager_group_list);
        // A holder at position 1 means both groups are on screen.
        FavouritesBackend.await("the groups", () -> rows.findViewHolderForAdapterPosition(1) != null);

        // The stock is already in the default group, so this tap takes it out, and tapping Banks
        // puts it in.
        tap(rows, stockScreen.getString(R.string.hwfavorite_my_favorite_num));
        tap(rows, "Banks");
        dialog.findViewById(R.id.favorite_manager_confirm).performClick();
        // Only g2 is waited on; the next line expects the removal from group 1 to be applied by
        // then as well, since both changes go to the cloud as one batch.
        FavouritesBackend.await("DBS in Banks", () -> favorites.isFavoriteExists("g2", "D05", (short) 24369));
        assertFalse(favorites.isFavoriteExists("1", "D05", (short) 24369));
        // Confirming also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aStockInAFullGroupCanStillBeAddedToAnotherGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity stockScreen = Robolectric.buildActivity(Activity.class).setup().get();
        Favorite dbs = new Favorite();
        dbs.setGroupId("1");
        dbs.setStockCode("D05");
        dbs.setStockType((short) 24369);
        // my favourites holds DBS and SPDB: full at two
        FavoriteConfigUtil.setDefFavoriteNum(app, 2);
        try {
            assertTrue(FavoriteGroupManagerDialog.showSelectGroupNameDialog(stockScreen, dbs, null));
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView rows = dialog.findViewById(R.id.favorite_manager_group_list);
            FavouritesBackend.await("the groups", () -> rows.findViewHolderForAdapterPosition(1) != null);

            tap(rows, "Banks");
            dialog.findViewById(R.id.favorite_manager_confirm).performClick();
            FavouritesBackend.await("DBS in Banks", () -> favorites.isFavoriteExists("g2", "D05", (short) 24369));
            // The stock is added to Banks without being taken from the default group, so a full
            // default group doesn't block the change.
            assertTrue(favorites.isFavoriteExists("1", "D05", (short) 24369));
        } finally {
            // Dismisses the dialog and stores 0 for the default limit even when an assertion
            // fails, so the limit of two does not carry into later tests.
            if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
            FavoriteConfigUtil.setDefFavoriteNum(app, 0);
        }
    }
}
