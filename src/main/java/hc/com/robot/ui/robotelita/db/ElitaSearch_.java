/*
 * Static metadata that describes the ElitaSearch entity to ObjectBox: its name, entity id, id
 * property, five properties, id getter and cursor factory. Queries in ElitaSearchService and the
 * cursor's cached ids both read the Property constants here. The entity and property ids must
 * agree with those declared in MyObjectBox's model.
 */
package hc.com.robot.ui.robotelita.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ElitaSearch_ implements EntityInfo<ElitaSearch> {

    public static final String __DB_NAME = "ElitaSearch";

    /**
     * Matches the entity id 1 declared in MyObjectBox.getModel.
     */
    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "ElitaSearch";

    public static final Class<ElitaSearch> __ENTITY_CLASS = ElitaSearch.class;

    public static final CursorFactory<ElitaSearch> __CURSOR_FACTORY = new ElitaSearchCursor.Factory();

    static final ElitaSearchIdGetter __ID_GETTER = new ElitaSearchIdGetter();

    /**
     * Must stay above the Property fields, which pass it to their constructors. Static fields
     * initialize in textual order, so moving it lower would hand them null.
     */
    public final static ElitaSearch_ __INSTANCE = new ElitaSearch_();

    /**
     * Arguments are ordinal, property id, Java type and name; the trailing true and "id" mark this
     * as the id property and give its database name.
     */
    public final static io.objectbox.Property<ElitaSearch> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static io.objectbox.Property<ElitaSearch> stockCode = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "stockCode");

    public final static io.objectbox.Property<ElitaSearch> stockType = new io.objectbox.Property<>(__INSTANCE, 2, 3, short.class, "stockType");

    public final static io.objectbox.Property<ElitaSearch> stockMarket = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "stockMarket");

    public final static io.objectbox.Property<ElitaSearch> stockName = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "stockName");

    /**
     * Listed by ordinal, 0 through 4, matching the ordinals passed to each Property.
     */
    @SuppressWarnings("unchecked")
    public final static io.objectbox.Property<ElitaSearch>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            stockCode,
            stockType,
            stockMarket,
            stockName
    };

    public final static io.objectbox.Property<ElitaSearch> __ID_PROPERTY = id;
    @Override
    public Class<ElitaSearch> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public io.objectbox.Property<ElitaSearch> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.Property<ElitaSearch>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<ElitaSearch> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ElitaSearch> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class ElitaSearchIdGetter implements IdGetter<ElitaSearch> {
        @Override
        public long getId(ElitaSearch object) {
            // Reads the id straight from the entity; the cursor's getId delegates here.
            return object.getId();
        }
    }

}
