/*
 * Writes FavoriteGroup objects into a native ObjectBox cursor, taking property ids from
 * FavoriteGroup_; the nested Factory is what FavoriteGroup_ hands to the store as its cursor
 * factory. put uses two native calls in a fixed order: the first carries the four strings, the
 * second carries the number and boolean fields with the entity id and returns the stored id, which
 * is copied back into the entity.
 */
package com.obranor.android.lib.favorite.modal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FavoriteGroupCursor extends Cursor<FavoriteGroup> {
    static final class Factory implements CursorFactory<FavoriteGroup> {

        @Override
        public Cursor<FavoriteGroup> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FavoriteGroupCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Shared getter that reads FavoriteGroup.getId; getId below delegates to it.
     */
    private static final FavoriteGroup_.FavoriteGroupIdGetter ID_GETTER = FavoriteGroup_.__ID_GETTER;

    private static final int __ID_groupId = FavoriteGroup_.groupId.id;
    private static final int __ID_groupName = FavoriteGroup_.groupName.id;
    private static final int __ID_jwcode = FavoriteGroup_.jwcode.id;
    private static final int __ID_market = FavoriteGroup_.market.id;
    private static final int __ID_op_style = FavoriteGroup_.op_style.id;
    private static final int __ID_sync_state = FavoriteGroup_.sync_state.id;
    private static final int __ID_count = FavoriteGroup_.count.id;
    private static final int __ID_modifiable = FavoriteGroup_.modifiable.id;

    public FavoriteGroupCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FavoriteGroup_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(FavoriteGroup entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the inserted entity.
     */
    @Override
    public final long put(FavoriteGroup entity) {
        java.lang.String groupId = entity.getGroupId();
        // Each null string is paired with property id 0 so the native call skips it; for example a
        // group with no market sends 0 and null in the market slot.
        int __id1 = groupId != null ? __ID_groupId : 0;
        java.lang.String groupName = entity.getGroupName();
        int __id2 = groupName != null ? __ID_groupName : 0;
        java.lang.String jwcode = entity.getJwcode();
        int __id3 = jwcode != null ? __ID_jwcode : 0;
        java.lang.String market = entity.getMarket();
        int __id4 = market != null ? __ID_market : 0;

        // First part of a two-step put: string properties
        collect400000(cursor, 0, 1, __id1, groupId, __id2, groupName, __id3, jwcode, __id4, market);

        // Flag 2 completes the put that the flag 1 call above opened; only this call passes
        // entity.getId() and returns the assigned id, so the two calls must stay in this order.
        // The boolean is sent as 1 or 0.
        long __assignedId = collect004000(cursor, entity.getId(), 2, __ID_count, entity.getCount(), __ID_op_style, entity.getOp_style(), __ID_sync_state, entity.getSync_state(), __ID_modifiable, entity.isModifiable() ? 1 : 0);

        // Keeps the object tied to its stored record so the next put updates it.
        entity.setId(__assignedId);

        return __assignedId;
    }

}
