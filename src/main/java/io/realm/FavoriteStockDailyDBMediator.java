/*
 * Routes every per-class Realm operation for a schema of three model classes (StockDailyInfo,
 * FavoriteGroup and Favorite) to the matching generated proxy class. Each method resolves the
 * model class, either from a Class argument, a name, or an object's runtime class, and then walks
 * the same three-way if chain to call the proxy's static counterpart. A class outside the three
 * ends in the base class's missing-proxy exception. The only state is the fixed MODEL_CLASSES set;
 * newInstance also fills and clears the shared BaseRealm object context around each proxy
 * construction. When a model class is added or renamed, every chain, both name mappings and the
 * set must change together.
 */
package io.realm;

import android.util.JsonReader;

import com.dradetro.favoritestockdbservice.model.Favorite;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.network.model.StockDailyInfo;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class FavoriteStockDailyDBMediator extends RealmProxyMediator {

    /**
     * Built once in the static block and wrapped as unmodifiable, so the set returned by
     * getModelClasses cannot be altered by callers.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 3 matches the three model classes added below.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(3);
        set.add(StockDailyInfo.class);
        set.add(FavoriteGroup.class);
        set.add(Favorite.class);
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on each call, so callers may modify the result without affecting
        // later calls.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        map.put(StockDailyInfo.class, com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.getExpectedObjectSchemaInfo());
        map.put(FavoriteGroup.class, com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.getExpectedObjectSchemaInfo());
        map.put(Favorite.class, com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.getExpectedObjectSchemaInfo());
        return map;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The class goes through the base-class checkClass before any branch is tried; the final
        // else is reached only for a class that passes that call yet is none of the three.
        checkClass(clazz);

        if (clazz.equals(StockDailyInfo.class)) {
            return com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FavoriteGroup.class)) {
            return com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Favorite.class)) {
            return com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // These names must match the strings accepted by getClazzImpl, which maps them back; for
        // example, Favorite.class yields "Favorite", and "Favorite" yields Favorite.class again.
        if (clazz.equals(StockDailyInfo.class)) {
            return "StockDailyInfo";
        } else if (clazz.equals(FavoriteGroup.class)) {
            return "FavoriteGroup";
        } else if (clazz.equals(Favorite.class)) {
            return "Favorite";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        // Matching uses exact, case-sensitive String.equals, so "favorite" falls through to the
        // missing-proxy exception.
        if (className.equals("StockDailyInfo")) {
            return StockDailyInfo.class;
        } else if (className.equals("FavoriteGroup")) {
            return FavoriteGroup.class;
        } else if (className.equals("Favorite")) {
            return Favorite.class;
        } else {
            throw getMissingProxyClassException(className);
        }
    }

    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom rather than equals, so a generated proxy subclass also counts and
        // returns true; any other class returns false here instead of throwing, unlike most
        // methods in this mediator.
        return StockDailyInfo.class.isAssignableFrom(clazz)
                || FavoriteGroup.class.isAssignableFrom(clazz)
                || Favorite.class.isAssignableFrom(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The proxy constructors take no arguments, so the realm, row, column info, default-value
        // flag and excluded fields are passed to them through this context, which must be set
        // before the constructor runs.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is set, so even if it throws, the finally block
            // below still clears the context.
            checkClass(clazz);

            if (clazz.equals(StockDailyInfo.class)) {
                return clazz.cast(new com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy());
            } else if (clazz.equals(FavoriteGroup.class)) {
                return clazz.cast(new com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy());
            } else if (clazz.equals(Favorite.class)) {
                return clazz.cast(new com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally means neither a successful construction nor any exception thrown
            // above leaves this call's row or column info in the context for the next
            // construction.
            objectContext.clear();
        }
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Each branch fetches the column info for its class from the realm's schema and casts it
        // to that proxy's specific ColumnInfo subtype, which the proxy's copyOrUpdate requires;
        // update, cache and flags are passed through unchanged.
        if (clazz.equals(StockDailyInfo.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.copyOrUpdate(realm, (com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.StockDailyInfoColumnInfo) realm.getSchema().getColumnInfo(StockDailyInfo.class), (StockDailyInfo) obj, update, cache, flags));
        } else if (clazz.equals(FavoriteGroup.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.copyOrUpdate(realm, (com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.FavoriteGroupColumnInfo) realm.getSchema().getColumnInfo(FavoriteGroup.class), (FavoriteGroup) obj, update, cache, flags));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.copyOrUpdate(realm, (com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.FavoriteColumnInfo) realm.getSchema().getColumnInfo(Favorite.class), (Favorite) obj, update, cache, flags));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Same class resolution as copyOrUpdate: a proxy is mapped to its model superclass, and an
        // unmanaged model object is used as is. The long result comes directly from the proxy's
        // insert.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(StockDailyInfo.class)) {
            return com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insert(realm, (StockDailyInfo) object, cache);
        } else if (clazz.equals(FavoriteGroup.class)) {
            return com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insert(realm, (FavoriteGroup) object, cache);
        } else if (clazz.equals(Favorite.class)) {
            return com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insert(realm, (Favorite) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // An empty collection returns here, before the cache is allocated or any class is
        // resolved.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        if (iterator.hasNext()) {
            object = iterator.next();
        } else {
            return;
        }
        // Sized to the whole collection; the same cache is passed to both the first-element insert
        // and the iterator insert below, so entries made for the first object are visible while
        // the rest are inserted.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // Only the first element decides the proxy. For [Favorite, Favorite, FavoriteGroup], clazz
        // is Favorite.class and all three objects are handed to FavoriteRealmProxy.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(StockDailyInfo.class)) {
            com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insert(realm, (StockDailyInfo) object, cache);
        } else if (clazz.equals(FavoriteGroup.class)) {
            com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insert(realm, (FavoriteGroup) object, cache);
        } else if (clazz.equals(Favorite.class)) {
            com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insert(realm, (Favorite) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
        // The iterator has already moved past the first element, so the proxy's iterator overload
        // receives only the remaining objects; a one-element collection skips this block.
        if (iterator.hasNext()) {
            if (clazz.equals(StockDailyInfo.class)) {
                com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(FavoriteGroup.class)) {
                com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insert(realm, iterator, cache);
            } else if (clazz.equals(Favorite.class)) {
                com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insert(realm, iterator, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
        }
    }

    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Mirrors the single-object insert, but calls the proxies' insertOrUpdate, and its long
        // result is returned unchanged.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(StockDailyInfo.class)) {
            return com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insertOrUpdate(realm, (StockDailyInfo) obj, cache);
        } else if (clazz.equals(FavoriteGroup.class)) {
            return com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insertOrUpdate(realm, (FavoriteGroup) obj, cache);
        } else if (clazz.equals(Favorite.class)) {
            return com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insertOrUpdate(realm, (Favorite) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // Same shape as the collection insert: an empty input returns at once, and the first
        // element's class selects the proxy for every element.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        if (iterator.hasNext()) {
            object = iterator.next();
        } else {
            return;
        }
        // Shared by the first-element call and the iterator call below, as in the collection
        // insert.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(StockDailyInfo.class)) {
            com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insertOrUpdate(realm, (StockDailyInfo) object, cache);
        } else if (clazz.equals(FavoriteGroup.class)) {
            com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insertOrUpdate(realm, (FavoriteGroup) object, cache);
        } else if (clazz.equals(Favorite.class)) {
            com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insertOrUpdate(realm, (Favorite) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
        // The iterator has already passed the first element, so only the remaining objects reach
        // the proxy.
        if (iterator.hasNext()) {
            if (clazz.equals(StockDailyInfo.class)) {
                com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(FavoriteGroup.class)) {
                com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else if (clazz.equals(Favorite.class)) {
                com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insertOrUpdate(realm, iterator, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Unlike the object-based methods, the class comes from the caller, so it is checked
        // first; the update flag goes straight to the proxy.
        checkClass(clazz);

        if (clazz.equals(StockDailyInfo.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FavoriteGroup.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        // No update flag is passed here: each branch calls the proxy's createUsingJsonStream with
        // just the realm and the reader.
        checkClass(clazz);

        if (clazz.equals(StockDailyInfo.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FavoriteGroup.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(StockDailyInfo.class)) {
            // The current depth starts at 0 and maxDepth is passed on, so the proxy can limit how
            // far linked objects are copied; the cache is shared through the whole copy.
            return clazz.cast(com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.createDetachedCopy((StockDailyInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FavoriteGroup.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.createDetachedCopy((FavoriteGroup) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.createDetachedCopy((Favorite) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // All three model classes report false; any other class throws rather than returning
        // false.
        if (clazz.equals(StockDailyInfo.class)) {
            return false;
        } else if (clazz.equals(FavoriteGroup.class)) {
            return false;
        } else if (clazz.equals(Favorite.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // The class comes from managedObject alone, so that object must be a generated proxy;
        // unmanagedObject plays no part in choosing the branch.
        @SuppressWarnings("unchecked") Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) managedObject.getClass().getSuperclass();

        // isEmbedded returns false for every one of these classes, so each known class ends in the
        // not-embedded exception with its fully qualified name, and unknown classes end in the
        // missing-proxy exception; no branch returns normally.
        if (clazz.equals(StockDailyInfo.class)) {
            throw getNotEmbeddedClassException("com.dradetro.favoritestockdbservice.network.model.StockDailyInfo");
        } else if (clazz.equals(FavoriteGroup.class)) {
            throw getNotEmbeddedClassException("com.dradetro.favoritestockdbservice.model.FavoriteGroup");
        } else if (clazz.equals(Favorite.class)) {
            throw getNotEmbeddedClassException("com.dradetro.favoritestockdbservice.model.Favorite");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the same shared unmodifiable set on every call, not a copy.
        return MODEL_CLASSES;
    }

    @Override
    public boolean transformerApplied() {
        // A constant true, independent of any argument or state.
        return true;
    }
}
