/*
 * ObjectBox cursor for ElitaSearch. Each put passes all of the entity's fields to one native
 * collect call, then stores the returned id on the entity. The nested factory is what the entity
 * metadata hands to the store so it can create these cursors.
 */
package hc.com.robot.ui.robotelita.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ElitaSearchCursor extends Cursor<ElitaSearch> {

    /**
     * Property ids are cached from ElitaSearch_ once, rather than read on every put.
     */
    private static final ElitaSearch_.ElitaSearchIdGetter ID_GETTER = ElitaSearch_.__ID_GETTER;
    private static final int __ID_stockCode = ElitaSearch_.stockCode.id;
    private static final int __ID_stockType = ElitaSearch_.stockType.id;
    private static final int __ID_stockMarket = ElitaSearch_.stockMarket.id;
    private static final int __ID_stockName = ElitaSearch_.stockName.id;

    public ElitaSearchCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ElitaSearch_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ElitaSearch entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ElitaSearch entity) {
        String stockCode = entity.getStockCode();
        // A null string is sent with property id 0 instead of its own id; stockType is a
        // primitive, so it is always sent with its id.
        int __id2 = stockCode != null ? __ID_stockCode : 0;
        String stockMarket = entity.getStockMarket();
        int __id3 = stockMarket != null ? __ID_stockMarket : 0;
        String stockName = entity.getStockName();
        int __id4 = stockName != null ? __ID_stockName : 0;

        // The call has a fixed signature, so its unused slots get zero ids and zero values.
        long id = collect313311(cursor, entity.getId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, stockCode,__id3, stockMarket, __id4, stockName,
                0, null, __ID_stockType, entity.getStockType(),
                0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the returned id back means the entity carries its database id after the put.
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<ElitaSearch> {
        @Override
        public Cursor<ElitaSearch> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ElitaSearchCursor(tx, cursor, boxStore);
        }
    }

}
