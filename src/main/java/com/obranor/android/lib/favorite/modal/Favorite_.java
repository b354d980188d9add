/*
 * Describes the Favorite entity to ObjectBox in the same layout FavoriteGroup_ uses for groups:
 * database name, entity id 3, a Property for each of the six fields, the id property, an id getter
 * and the cursor factory. MyObjectBox registers __INSTANCE, and FavoriteCursor takes its property
 * ids from the static Property fields, so these ids must match the Favorite entry in
 * MyObjectBox.getModel.
 */
package com.obranor.android.lib.favorite.modal;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Favorite_ implements EntityInfo<Favorite> {

    public static final String __DB_NAME = "Favorite";
    /**
     * Matches id(3, ...) for Favorite in MyObjectBox.getModel.
     */
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "Favorite";
    public static final Class<Favorite> __ENTITY_CLASS = Favorite.class;
    public static final CursorFactory<Favorite> __CURSOR_FACTORY = new FavoriteCursor.Factory();
    /**
     * FavoriteCursor takes this as its ID_GETTER.
     */
    static final FavoriteIdGetter __ID_GETTER = new FavoriteIdGetter();

    /**
     * Must stay above the Property fields, which are built with it; static initialisers run top to
     * bottom.
     */
    public final static Favorite_ __INSTANCE = new Favorite_();

    /**
     * Position 0 in __ALL_PROPERTIES and model property id 1; stockType below, for example, is
     * position 3 with id 4, the same id MyObjectBox gives it.
     */
    public final static Property<Favorite> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<Favorite> groupId = new Property<>(__INSTANCE, 1, 2, String.class, "groupId");
    public final static Property<Favorite> stockCode = new Property<>(__INSTANCE, 2, 3, String.class, "stockCode");
    public final static Property<Favorite> stockType = new Property<>(__INSTANCE, 3, 4, short.class, "stockType");
    public final static Property<Favorite> op_style = new Property<>(__INSTANCE, 4, 5, int.class, "op_style");
    public final static Property<Favorite> sync_state = new Property<>(__INSTANCE, 5, 6, int.class, "sync_state");

    /**
     * Listed in the same order as the positions passed to each Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<Favorite>[] __ALL_PROPERTIES = new Property[]{
            id,
            groupId,
            stockCode,
            stockType,
            op_style,
            sync_state
    };

    public final static Property<Favorite> __ID_PROPERTY = id;

    @Override
    public Class<Favorite> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<Favorite>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }


    @Override
    public Property<Favorite> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Favorite> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Favorite> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the stored id, or 0 for a Favorite not yet put.
     */
    static final class FavoriteIdGetter implements IdGetter<Favorite> {

        @Override
        public long getId(Favorite object) {
            return object.getId();
        }
    }
}
