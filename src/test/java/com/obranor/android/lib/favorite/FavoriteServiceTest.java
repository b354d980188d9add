/*
 * Exercises the favourite store through its two singleton services: groups are saved first, then
 * stocks that name a group by groupId, and each per-user query reaches the stock through its
 * group's jwcode and market. Both tests init the store themselves, and the @After step closes it
 * and drops the services, so each test starts with empty boxes. The first test follows one user's
 * favourites from saving, through a soft delete that keeps the row for the next sync, to
 * deleteAll, which removes that user's rows for good and leaves another user's alone.
 */
package com.obranor.android.lib.favorite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.obranor.android.lib.favorite.modal.Favorite;
import com.obranor.android.lib.favorite.modal.FavoriteGroup;
import com.obranor.android.lib.favorite.service.FavoriteGroupService;
import com.obranor.android.lib.favorite.service.FavoriteService;
import com.obranor.android.lib.favorite.service.SyncFavoriteReceiverTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A user's favourite groups and stocks in the local store, as the favourites screens keep them. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteServiceTest {

    @After
    public void closeStore() throws Exception {
        // Each test calls FavoriteBoxStore.init itself, so the store is closed after every test
        // and the next one opens a new one.
        FavoriteBoxStore.getBoxStore().close();
        // Without this, the next test's getInstance would hand back services still bound to the
        // store closed above.
        SyncFavoriteReceiverTest.forgetServices();
    }

    @Test
    public void favouritesAreKeptPerGroupNewestFirstAndDeletedSoftlyThenForGood() {
        FavoriteBoxStore.init(RuntimeEnvironment.getApplication());
        FavoriteGroupService groups = FavoriteGroupService.getInstance();
        FavoriteService favorites = FavoriteService.getInstance();
        FavoriteGroup mine = group("g1", "Mine", "80012345");
        groups.save(mine);
        groups.save(group("g2", "Theirs", "80099999"));
        // save writes the generated id back into the object passed in, so the test can compare ids
        // later.
        assertTrue(mine.getId() > 0);
        // The name check ignores case ("MINE" finds "Mine") and is scoped to the jwcode: "Theirs"
        // belongs to 80099999, so it is not found under 80012345.
        assertTrue(groups.isGroupNameExists("MINE", "80012345", "HK"));
        assertFalse(groups.isGroupNameExists("Theirs", "80012345", "HK"));

        Favorite tencent = favorite("g1", "00700");
        favorites.save(tencent);
        favorites.save(favorite("g1", "00005"));
        favorites.save(favorite("g2", "00700"));
        favorites.save(favorite("g1", "00700")); // already there: the stored row is marked again, none added
        assertNotEquals(0, tencent.getId());
        // The duplicate 00700 save leaves g1 with exactly two rows, and g2's 00700 does not show
        // up in g1.
        assertArrayEquals(new String[]{"00005", "00700"}, codes(favorites.findAllByGroupId("g1")));
        // With arguments 2 and 1, only the second of g1's two codes comes back, in the order
        // findAllByGroupId gives them.
        assertArrayEquals(new String[]{"00700"}, codes(favorites.findByGroupId("g1", 2, 1)));
        // The per-user query orders the same two rows the other way round from the per-group one
        // above.
        assertArrayEquals(new String[]{"00700", "00005"}, codes(favorites.findAll("HK", "80012345")));
        // The group's count is its two distinct stocks, not the three saves made into it.
        assertEquals(2, groups.findAll("80012345", "HK").get(0).getCount());
        assertTrue(favorites.isFavoriteExists("00005", (short) 1, "80012345"));
        // The favourite has no jwcode of its own, so the user match goes through group g1, which
        // belongs to 80012345 only.
        assertFalse(favorites.isFavoriteExists("00005", (short) 1, "80099999"));

        // delete takes no jwcode or group, only the code and type.
        favorites.delete("00700", (short) 1);
        assertFalse(favorites.isFavoriteExists("00700", (short) 1, "80012345"));
        assertArrayEquals(new String[]{"00005"}, codes(favorites.findAllByGroupId("g1")));
        // The deleted row is not removed: it stays among the unsynced rows so a later sync can
        // report the removal.
        Favorite deleted = favorites.getNoneSynced("80012345", "HK").get(0);
        assertEquals(tencent.getId(), deleted.getId());
        // op_style 4 is what marks the row as deleted.
        assertEquals(4, deleted.getOp_style());

        // deleteAll is scoped to one user and market: the 80099999 row in g2 is still counted
        // afterwards.
        favorites.deleteAll("80012345", "HK");
        assertEquals(0, favorites.getNoneSynced("80012345", "HK").size());
        assertEquals(1, favorites.getNoneSynced("80099999", "HK").size());
    }

    @Test
    public void aStockInTwoUsersGroupsIsAFavouriteOfEach() {
        FavoriteBoxStore.init(RuntimeEnvironment.getApplication());
        FavoriteGroupService groups = FavoriteGroupService.getInstance();
        FavoriteService favorites = FavoriteService.getInstance();
        groups.save(group("g1", "Theirs", "80099999"));
        groups.save(group("g2", "Mine", "80012345"));
        favorites.save(favorite("g1", "00700"));
        favorites.save(favorite("g2", "00700"));

        // Both users see 00700 because each lookup follows its own group; a per-code check
        // ignoring the jwcode could not tell them apart.
        assertTrue(favorites.isFavoriteExists("00700", (short) 1, "80012345"));
        assertTrue(favorites.isFavoriteExists("00700", (short) 1, "80099999"));
    }

    /**
     * Every group goes into market "HK", the market the queries above pass.
     */
    private static FavoriteGroup group(String groupId, String name, String jwcode) {
        FavoriteGroup group = new FavoriteGroup();
        group.setGroupId(groupId);
        group.setGroupName(name);
        group.setJwcode(jwcode);
        group.setMarket("HK");
        return group;
    }

    /**
     * Stock type 1 matches the (short) 1 the existence checks pass.
     */
    private static Favorite favorite(String groupId, String code) {
        Favorite favorite = new Favorite();
        favorite.setGroupId(groupId);
        favorite.setStockCode(code);
        favorite.setStockType((short) 1);
        return favorite;
    }

    private static String[] codes(List<Favorite> list) {
        // Keeps the list's order, so the array assertions also check how the services sort.
        return list.stream().map(Favorite::getStockCode).toArray(String[]::new);
    }
}
