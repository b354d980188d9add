/*
 * Drives the favourites sync the way the app does: a broadcast to SyncFavoriteReceiver with a
 * jwcode and market, which decides from the user's UserSync record and the automatic-sync setting
 * whether to sync, and the sync then finishes after the broadcast has returned, against a
 * FavouritesBackend started for each test. Rows added locally carry op_style 1 and sync_state 1
 * and are counted by unsynced(). After a sync, the record holds the server's version and the local
 * rows are the server's copies. Each test gets a freshly inited store and cleared preferences, and
 * the service singletons are dropped both before and after, so they never keep a closed store's
 * boxes.
 */
package com.obranor.android.lib.favorite.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obranor.android.lib.favorite.FavoriteBoxStore;
import com.obranor.android.lib.favorite.config.ConfigService;
import com.obranor.android.lib.favorite.modal.Favorite;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;
import com.obranor.android.lib.favorite.modal.UserSync;
import com.solrevik.stub.FavouritesBackend;
import com.solrevik.stub.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The older favourites sync, started by the SYNC_FAVORITE broadcast that the manifest routes to the receiver. */
@RunWith(RobolectricTestRunner.class)
public class SyncFavoriteReceiverTest {

    private Application app;
    /**
     * Handle of the running backend, used to stop it and to replace a handler for one test.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Empties the "favorite_config" preferences so no setting written by an earlier test
        // carries over; commit makes this synchronous, so it is done before the store is inited.
        app.getSharedPreferences("favorite_config", 0).edit().clear().commit();
        FavoriteBoxStore.init(app);
        // Must come after init so the next getInstance binds to the store just opened.
        forgetServices();
        backend = FavouritesBackend.start();
    }

    @After
    public void tearDown() throws Exception {
        FavouritesBackend.stop(backend);
        FavoriteBoxStore.getBoxStore().close();
        forgetServices();
    }

    /** The services keep the boxes of the store that was open when they were first asked for. */
    public static void forgetServices() throws Exception {
        // The field names must match the services' static fields exactly; a rename makes
        // getDeclaredField throw, and every test fails in setUp.
        for (Field f : new Field[]{FavoriteService.class.getDeclaredField("favoriteService"),
                FavoriteGroupService.class.getDeclaredField("favoriteGroupService")}) {
            f.setAccessible(true);
            // A null receiver is how a static field is set through reflection.
            f.set(null, null);
        }
    }

    private void broadcast(String jwcode) {
        // setPackage makes the broadcast explicit to this app, so the manifest's receiver gets it.
        Intent intent = new Intent(SyncFavoriteReceiver.ACTION).setPackage(app.getPackageName());
        // A null jwcode leaves the extra out, which is how the third test sends a broadcast
        // without a user.
        if (jwcode != null) intent.putExtra(SyncFavoriteReceiver.PARAMS_JWCODE, jwcode);
        intent.putExtra(SyncFavoriteReceiver.PARAMS_MARKET, "SG");
        app.sendBroadcast(intent);
        // Idling runs the receiver's onReceive before this returns; the sync it starts still
        // finishes later, hence awaitSync and settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private UserSync record() {
        // Returns null when no record was ever saved for "demo" in "SG", as the third test relies
        // on.
        return new UserSyncService().getUserSync(app, "demo", "SG");
    }

    /**
     * synced and syncTime are the two inputs the receiver weighs; version "0" stays below the "1"
     * the first sync is expected to bring.
     */
    private void saveRecord(boolean synced, long syncTime) {
        UserSync us = new UserSync();
        us.setJwcode("demo");
        us.setMarket("SG");
        us.setVersion("0");
        us.setSynced(synced);
        us.setSyncTime(syncTime);
        new UserSyncService().save(app, us);
    }

    /** A group and a stock added on this device, not yet synced. */
    private void addLocally(String code) {
        // The group is saved only when missing, so a second call adds just the stock: after a
        // sync, addLocally("O39") leaves exactly 1 unsynced row.
        FavoriteGroup group = new FavoriteGroup();
        group.setGroupId("g1");
        group.setGroupName("Banks");
        group.setJwcode("demo");
        group.setMarket("SG");
        group.setModifiable(true);
        group.setOp_style(1);
        group.setSync_state(1);
        // Without this guard a second call would store a second g1 group.
        if (!FavoriteGroupService.getInstance().isGroupIdExists("g1", "demo", "SG")) FavoriteGroupService.getInstance().save(group);
        Favorite f = new Favorite();
        f.setGroupId("g1");
        f.setStockCode(code);
        // Same stock type that isFavoriteExists and awaitSync query with.
        f.setStockType((short) 24369);
        f.setOp_style(1);
        f.setSync_state(1);
        FavoriteService.getInstance().save(f);
    }

    private int unsynced() {
        // Counts stocks and groups together: one addLocally on an empty store gives 2.
        return FavoriteService.getInstance().getNoneSynced("demo", "SG").size()
                + FavoriteGroupService.getInstance().getNoneSynced("demo", "SG").size();
    }

    /** The record is saved before the server's list is written, and a local row stays until the server's copy
     *  replaces it: wait for all of it. */
    private void awaitSync(String version, String code) throws InterruptedException {
        // With a null code only the version and the group are awaited, for a sync that leaves no
        // stock behind; the tests expect the version to go up by one with each sync, "1" and then
        // "2".
        FavouritesBackend.await("sync version " + version, () -> record() != null && version.equals(record().getVersion())
                && FavoriteGroupService.getInstance().isGroupIdExists("g1", "demo", "SG")
                && (code == null || FavoriteService.getInstance().isFavoriteExists(code, (short) 24369, "demo") && unsynced() == 0));
    }

    /** Gives a sync thread that should not have started the time to show itself. */
    private static void settle() throws InterruptedException {
        // A negative check after this only proves nothing happened within these 300 ms.
        Thread.sleep(300);
    }

    @Test
    public void theBroadcastUploadsTheUnsyncedFavouritesAndKeepsTheServersList() throws Exception {
        addLocally("D05");
        broadcast("demo");
        awaitSync("1", "D05");

        // The record is marked synced once the server has answered.
        assertTrue(record().isSynced());
        assertEquals(0, unsynced());
        assertTrue(FavoriteService.getInstance().isFavoriteExists("D05", (short) 24369, "demo"));
        assertEquals("Banks", FavoriteGroupService.getInstance().findAll("demo", "SG").get(0).getGroupName());

        // deleted here, gone there: the next sync answers the stock with op_style 4, which is not kept
        FavoriteService.getInstance().delete("D05", (short) 24369);
        // An unsynced record makes the next broadcast sync at once, whatever the time since the
        // last one.
        saveRecord(false, System.currentTimeMillis());
        broadcast("demo");
        awaitSync("2", null);
        // Version "2" is awaited with no code because the deleted stock does not come back.
        assertEquals(0, FavoriteService.getInstance().findAllByGroupId("g1").size());
    }

    @Test
    public void anAnswerWithoutTheListsKeepsTheLocalFavourites() throws Exception {
        addLocally("D05");
        broadcast("demo");
        awaitSync("1", "D05");

        // the server answers with an error instead of its groups and stocks
        backend.handle("sync/stockSync", e -> StubBackend.reply(e, 200, "{\"code\":\"500\",\"msg\":\"busy\"}"));
        // O39 is added after the failing handler is in place, so it is never sent successfully and
        // must survive only as a local row.
        addLocally("O39");
        // Calls the sync directly instead of broadcasting; false is its answer when the reply
        // carries no lists.
        assertFalse(SyncStockService.syncStock(app, "SG", "demo"));
        assertTrue(FavoriteService.getInstance().isFavoriteExists("D05", (short) 24369, "demo"));
        assertTrue(FavoriteService.getInstance().isFavoriteExists("O39", (short) 24369, "demo"));
        assertEquals("Banks", FavoriteGroupService.getInstance().findAll("demo", "SG").get(0).getGroupName());
    }

    @Test
    public void itSyncsWithoutARecordWhenNotSyncedOrWhenTheAutomaticIntervalHasPassed() throws Exception {
        addLocally("D05");
        // Without a jwcode the receiver does nothing, not even creating a record.
        broadcast(null);
        settle();
        assertNull(record());

        // A synced record with a fresh sync time means no sync is due: the group and stock stay
        // unsynced.
        saveRecord(true, System.currentTimeMillis());
        broadcast("demo");
        settle();
        assertEquals(2, unsynced());

        // Marking the record unsynced triggers a sync even though its time is fresh.
        saveRecord(false, System.currentTimeMillis());
        broadcast("demo");
        awaitSync("1", "D05");
        assertEquals(0, unsynced());

        // The automatic interval comes from a resource, so the test follows whatever value it
        // holds.
        long interval = app.getResources().getInteger(com.obranor.android.lib.favorite.R.integer.favorite_auto_sync_time);
        addLocally("O39");
        // One second older than the interval, so only the automatic-sync setting decides.
        saveRecord(true, System.currentTimeMillis() - interval - 1000);
        ConfigService.setAutomaticSync(app, false);
        broadcast("demo");
        settle();
        // Only O39 is left, since group g1 was synced before.
        assertEquals(1, unsynced());

        ConfigService.setAutomaticSync(app, true);
        broadcast("demo");
        // The same stale record now syncs once automatic sync is back on.
        awaitSync("2", "O39");
        assertEquals(0, unsynced());
    }
}
