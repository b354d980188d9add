/*
 * Writes Favorite objects into a native ObjectBox cursor. Favorite_ supplies the property ids and
 * the id getter, and the nested Factory lets the store make a cursor for a given transaction. put
 * sends every field in one native call and copies the returned id back into the entity.
 */
package com.obranor.android.lib.favorite.modal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class FavoriteCursor extends Cursor<Favorite> {
    static final class Factory implements CursorFactory<Favorite> {

        @Override
        public Cursor<Favorite> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FavoriteCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Shared getter that reads Favorite.getId; getId below delegates to it.
     */
    private static final Favorite_.FavoriteIdGetter ID_GETTER = Favorite_.__ID_GETTER;

    private static final int __ID_groupId = Favorite_.groupId.id;
    private static final int __ID_stockCode = Favorite_.stockCode.id;
    private static final int __ID_stockType = Favorite_.stockType.id;
    private static final int __ID_op_style = Favorite_.op_style.id;
    private static final int __ID_sync_state = Favorite_.sync_state.id;

    public FavoriteCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Favorite_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Favorite entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the inserted entity.
     */
    @Override
    public final long put(Favorite entity) {
        java.lang.String groupId = entity.getGroupId();
        // A null string is passed with property id 0, so the native call leaves that property out
        // instead of storing a value.
        int __id1 = groupId != null ? __ID_groupId : 0;
        java.lang.String stockCode = entity.getStockCode();
        int __id2 = stockCode != null ? __ID_stockCode : 0;

        // All fields fit in one call here, flagged 3, unlike the two calls flagged 1 and 2 in
        // FavoriteGroupCursor; the unused string slots and trailing zero pairs are empty slots,
        // and an entity id of 0 asks the store to assign a new one.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, groupId, __id2, stockCode, 0, null, 0, null, __ID_op_style, entity.getOp_style(), __ID_sync_state, entity.getSync_state(), __ID_stockType, entity.getStockType(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back keeps the object tied to its stored record for later puts.
        entity.setId(__assignedId);

        return __assignedId;
    }

}
