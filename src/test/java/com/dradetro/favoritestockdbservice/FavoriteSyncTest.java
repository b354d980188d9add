/*
 * Exercises FavoriteService against a local favourites backend with a logged-in user: setUp
 * registers the user, initialises the database, starts the backend and empties the store, and
 * tearDown stops the backend and clears stored data. Each cloud operation goes through sync, which
 * hands the service a listener and blocks until onSuccess or onFail fires. codes and groupName
 * read the local store back into strings for comparison. refetch wipes the store and pulls the
 * whole list, so anything that survives it came from the backend rather than from local rows.
 */
package com.dradetro.favoritestockdbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.dradetro.favoritestockdbservice.dbutil.FavoriteDB;
import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.LifecycleUtils;
import com.solrevik.stub.FavouritesBackend;
import com.solrevik.stub.backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** The cloud favourites of a logged-in user: operations posted, the reply applied to the local store. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteSyncTest {

    private Application app;
    private StubBackend backend;
    private FavoriteService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        LifecycleUtils.INSTANCE.init(activity);
        // Clears values left by an earlier test before this test's user is set.
        DataStoreUtil.getInstance(app).clearAll();
        // The user is marked logged in; its jwcode "demo" matches the one favorite() stamps on
        // every row.
        UserInfo demo = new UserInfo();
        demo.setJwcode("demo");
        demo.setLogined(true);
        UserManager.setLoginUser(app, demo);
        FavoriteDB.getInstance().init(app);
        backend = FavouritesBackend.start();
        service = FavoriteService.getInstance(app);
        // Empties the local store so each test starts from nothing and pulls the cloud's list
        // itself.
        service.clearDB();
    }

    @After
    public void tearDown() {
        FavouritesBackend.stop(backend);
        DataStoreUtil.getInstance(app).clearAll();
    }

    /**
     * Runs one call that takes a listener and returns whether it succeeded. The reference stays
     * null until either callback fires, and FavouritesBackend.await waits on that, so the caller
     * gets the outcome of this call's reply.
     */
    private static boolean sync(Consumer<FavoriteOperationListener.OperationListener> call) throws InterruptedException {
        AtomicReference<Boolean> ok = new AtomicReference<>();
        call.accept(new FavoriteOperationListener.OperationListener() {
            @Override
            public void onSuccess() {
                ok.set(true);
            }

            @Override
            public void onFail() {
                ok.set(false);
            }
        });
        FavouritesBackend.await("the sync reply", () -> ok.get() != null);
        return ok.get();
    }

    /**
     * Builds an unsaved row for the demo user; the type is narrowed to short as the model stores
     * it.
     */
    private static Favorite favorite(String groupId, int type, String code) {
        Favorite f = new Favorite();
        f.setGroupId(groupId);
        f.setStockType((short) type);
        f.setStockCode(code);
        f.setJwCode("demo");
        return f;
    }

    /**
     * Lists a group as "type-code" pairs in the store's order, separated by spaces; an empty group
     * gives an empty string. The tests show a newly added stock at the front.
     */
    private String codes(String groupId) {
        StringBuilder s = new StringBuilder();
        for (Favorite f : service.findAllByGroupId(groupId)) s.append(f.getStockType()).append('-').append(f.getStockCode()).append(' ');
        return s.toString().trim();
    }

    /**
     * Gives null when the store has no group with that id.
     */
    private String groupName(String groupId) {
        FavoriteGroup g = service.getFavoriteGroupById(groupId);
        return g == null ? null : g.getGroupName();
    }

    /** Wipes the local store and fetches the whole list again, as a second device would. */
    private void refetch() throws InterruptedException {
        service.clearDB();
        assertTrue(sync(service::getAllFavorite));
    }

    @Test
    public void aStockAndARenamedGroupGoThroughTheCloudAndADeletedStockStaysGone() throws Exception {
        refetch();
        // The backend's starting list: group "1" named "My favourites", holding D05 and 600000.
        assertEquals("My favourites", groupName("1"));
        assertEquals("24369-D05 4353-600000", codes("1"));

        Favorite cmb = favorite("1", 4353, "600036");
        assertTrue(sync(l -> service.addFavorite(cmb, l)));
        // The added stock goes to the front of the group locally, and the refetch below shows the
        // backend kept it in that place.
        assertEquals("4353-600036 24369-D05 4353-600000", codes("1"));
        assertTrue(service.isFavoriteExists("600036", (short) 4353));
        refetch();
        assertEquals("4353-600036 24369-D05 4353-600000", codes("1"));

        FavoriteGroup banks = new FavoriteGroup();
        banks.setGroupId("g2");
        banks.setGroupName("Banks");
        assertTrue(sync(l -> service.addFavoriteGroup(banks, l)));
        assertTrue(sync(l -> service.updateFavoriteGroupName("g2", "Lenders", l)));
        // The rename is checked in the local store here and again after a refetch, so it must have
        // reached the backend.
        assertEquals("Lenders", groupName("g2"));
        refetch();
        assertEquals("Lenders", groupName("g2"));

        assertTrue(sync(l -> service.delFavorite(cmb, l)));
        assertEquals("24369-D05 4353-600000", codes("1"));
        refetch();
        assertEquals("24369-D05 4353-600000", codes("1"));
        // After the refetch the deleted stock is still reported missing, so the delete reached the
        // backend too.
        assertFalse(service.isFavoriteExists("600036", (short) 4353));
    }

    @Test
    public void aReplyWithHistoryIsReplayedOverTheStoreWhileTheWholeUserDataReplacesIt() throws Exception {
        refetch();
        // a row the cloud never heard of: replaying the history since our index leaves it alone
        service.addFavorite(favorite("1", 4353, "601318"));
        // The synced add comes back with the history since the local index; replaying it puts 1155
        // at the front and leaves 601318 where it was.
        assertTrue(sync(l -> service.addFavorite(favorite("1", 24401, "1155"), l)));
        assertEquals("24401-1155 4353-601318 24369-D05 4353-600000", codes("1"));

        // a move comes back as "6,gid": the group is fetched again in the cloud's order
        service.moveTop("1", "600000", (short) 4353);
        assertTrue(sync(service::uploadMoveOperation));
        FavouritesBackend.await("the group in its new order", () -> codes("1").startsWith("4353-600000"));
        // The refetched group follows the cloud's order, so the local-only 601318 is gone from it.
        assertEquals("4353-600000 24401-1155 24369-D05", codes("1"));
        // The pending move list is emptied once the upload succeeds.
        assertTrue(service.getMoveOperationList().isEmpty());
        // a stock dragged below another goes right after it
        service.move("1", "D05", (short) 24369, "600000", (short) 4353);
        assertTrue(sync(service::uploadMoveOperation));
        FavouritesBackend.await("DBS after SPDB", () -> codes("1").equals("4353-600000 24369-D05 24401-1155"));

        // a group moved comes back as the whole userData, in the cloud's order of groups
        for (String gid : new String[]{"g2", "g3"}) {
            FavoriteGroup g = new FavoriteGroup();
            g.setGroupId(gid);
            g.setGroupName("Group " + gid);
            assertTrue(sync(l -> service.addFavoriteGroup(g, l)));
        }
        service.moveGroup("g3", "Group g3", "1", "My favourites");
        assertTrue(sync(service::uploadMoveOperation));
        StringBuilder order = new StringBuilder();
        for (FavoriteGroup g : service.findAllGroups()) order.append(g.getGroupId()).append(' ');
        // g3, moved after group "1", now comes before g2.
        assertEquals("1 g3 g2", order.toString().trim());

        // index 0 asks for everything: the store is rebuilt from the whole userData
        service.addFavorite(favorite("1", 4353, "601318"));
        assertTrue(sync(service::getAllFavorite));
        // The local-only 601318 added just before is gone, because index 0 replaces the store with
        // the whole userData.
        assertEquals("4353-600000 24369-D05 24401-1155", codes("1"));
    }

    @Test
    public void aGroupAddedThroughTheSyncHistoryStaysEditable() throws Exception {
        refetch();
        FavoriteGroup banks = new FavoriteGroup();
        banks.setGroupId("g2");
        banks.setGroupName("Banks");
        assertTrue(sync(l -> service.addFavoriteGroup(banks, l)));
        // A group that arrived through the history replay can be edited, while the default group
        // "1" cannot.
        assertTrue(service.getFavoriteGroupById("g2").isModifiable());
        assertFalse(service.getFavoriteGroupById("1").isModifiable());
    }

    @Test
    public void aFullGroupRefusesTheAddWithoutAskingTheCloud() throws Exception {
        // The limits are stored before the service is fetched again, so that it works with one
        // stock per ordinary group and three in the default group.
        FavoriteConfigUtil.setFavoriteNum(app, 1);
        FavoriteConfigUtil.setDefFavoriteNum(app, 3);
        service = FavoriteService.getInstance(app);
        refetch();
        FavoriteGroup banks = new FavoriteGroup();
        banks.setGroupId("g2");
        banks.setGroupName("Banks");
        assertTrue(sync(l -> service.addFavoriteGroup(banks, l)));
        assertTrue(sync(l -> service.addFavorite(favorite("g2", 24369, "O39"), l)));

        // an ordinary group holds FAVORITE_NUM stocks, the default group DEF_FAVORITE_NUM
        assertFalse(sync(l -> service.addFavorite(favorite("g2", 24369, "U11"), l)));
        // The default group already holds D05 and 600000, so U11 makes three and fills it, and Z74
        // is then refused.
        assertTrue(sync(l -> service.addFavorite(favorite("1", 24369, "U11"), l)));
        assertFalse(sync(l -> service.addFavorite(favorite("1", 24369, "Z74"), l)));
        // The refetch shows the refused adds never reached the backend.
        refetch();
        assertEquals("24369-O39", codes("g2"));
        assertEquals("24369-U11 24369-D05 4353-600000", codes("1"));

        // a stored 0 is no limit of zero: the default comes back
        FavoriteConfigUtil.setFavoriteNum(app, 0);
        FavoriteService.getInstance(app);
        // Fetching the service again after storing 0 leaves its limit at FavoriteConfigUtil's
        // default constant.
        assertEquals(FavoriteConfigUtil.FAVORITE_NUM_MAX_LENGTH, FavoriteService.FAVORITE_NUM_MAX_LENGTH);
    }
}
