/*
 * Describes the FavoriteGroup entity to ObjectBox: database name, entity id, one Property per
 * field, the id property, an id getter and the cursor factory. MyObjectBox registers __INSTANCE
 * with the store builder, and FavoriteGroupCursor reads its property ids from the static Property
 * fields. The entity id and each property id must equal the ones declared for FavoriteGroup in
 * MyObjectBox.getModel.
 */
package com.obranor.android.lib.favorite.modal;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FavoriteGroup_ implements EntityInfo<FavoriteGroup> {

    public static final String __DB_NAME = "FavoriteGroup";
    /**
     * Matches id(4, ...) for FavoriteGroup in MyObjectBox.getModel and the lastEntityId given
     * there.
     */
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "FavoriteGroup";
    public static final Class<FavoriteGroup> __ENTITY_CLASS = FavoriteGroup.class;
    public static final CursorFactory<FavoriteGroup> __CURSOR_FACTORY = new FavoriteGroupCursor.Factory();
    /**
     * Handed to FavoriteGroupCursor as its ID_GETTER and returned by getIdGetter.
     */
    static final FavoriteGroupIdGetter __ID_GETTER = new FavoriteGroupIdGetter();

    /**
     * Declared above the Property fields because each of them receives it; static fields run in
     * textual order, so moving it lower would give them null.
     */
    public final static FavoriteGroup_ __INSTANCE = new FavoriteGroup_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second the model property id;
     * for example groupId below is position 1 with id 2. The true marks this as the id property.
     */
    public final static Property<FavoriteGroup> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<FavoriteGroup> groupId = new Property<>(__INSTANCE, 1, 2, String.class, "groupId");
    public final static Property<FavoriteGroup> groupName = new Property<>(__INSTANCE, 2, 3, String.class, "groupName");
    public final static Property<FavoriteGroup> jwcode = new Property<>(__INSTANCE, 3, 4, String.class, "jwcode");
    public final static Property<FavoriteGroup> market = new Property<>(__INSTANCE, 4, 5, String.class, "market");
    public final static Property<FavoriteGroup> op_style = new Property<>(__INSTANCE, 5, 6, int.class, "op_style");
    public final static Property<FavoriteGroup> sync_state = new Property<>(__INSTANCE, 6, 7, int.class, "sync_state");
    public final static Property<FavoriteGroup> count = new Property<>(__INSTANCE, 7, 8, long.class, "count");
    public final static Property<FavoriteGroup> modifiable = new Property<>(__INSTANCE, 8, 9, boolean.class, "modifiable");

    /**
     * Order must follow the positions given to each Property, 0 through 8.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FavoriteGroup>[] __ALL_PROPERTIES = new Property[]{
            id,
            groupId,
            groupName,
            jwcode,
            market,
            op_style,
            sync_state,
            count,
            modifiable
    };

    public final static Property<FavoriteGroup> __ID_PROPERTY = id;

    @Override
    public Class<FavoriteGroup> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<FavoriteGroup>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }


    @Override
    public Property<FavoriteGroup> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FavoriteGroup> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FavoriteGroup> getCursorFactory() {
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
     * Reads the id field, which is 0 for a group not yet put.
     */
    static final class FavoriteGroupIdGetter implements IdGetter<FavoriteGroup> {

        @Override
        public long getId(FavoriteGroup object) {
            return object.getId();
        }
    }
}
