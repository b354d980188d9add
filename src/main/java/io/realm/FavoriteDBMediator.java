/*
 * Routes Realm's generic persistence operations to the generated proxy class of each of three
 * models: StockDailyInfo, FavoriteGroup and Favorite. Each method first finds the model class,
 * either from a Class argument, from a schema name, or from an object's runtime class (taking the
 * superclass when the object is a RealmObjectProxy). It then tests that class against the three
 * models in a fixed order and calls the matching proxy's static method. A class outside the three
 * ends in getMissingProxyClassException, except in hasPrimaryKeyImpl, which returns false. The
 * only shared state is the unmodifiable MODEL_CLASSES set, built once at class load; newInstance
 * also fills a context from BaseRealm.objectContext before building a proxy and clears it
 * afterwards.
 */
package io.realm;

import android.util.JsonReader;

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

/**
 * Nearly every method below repeats the same three-way class test, so adding or removing a model
 * means editing each chain, MODEL_CLASSES and the schema map together. A chain that was missed
 * throws the missing-proxy exception for that model.
 */
@RealmModule
class FavoriteDBMediator extends RealmProxyMediator {

    /**
     * Holds exactly the three model classes this module registers; getModelClasses hands out this
     * same instance on every call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity 3 matches the model count; as a HashSet, its iteration order need not
        // follow the add order below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(3);
        modelClasses.add(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class);
        modelClasses.add(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class);
        modelClasses.add(com.dradetro.favoritestockdbservice.model.Favorite.class);
        // Wrapped only after all three adds, so callers of getModelClasses get a view that rejects
        // changes to the registered model list.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class, io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class, io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradetro.favoritestockdbservice.model.Favorite.class, io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The base-class check runs before any dispatch; the chain below still ends in a throw for
        // a class it does not match.
        checkClass(clazz);

        // Matching uses equals, so only the exact model class is accepted; a proxy subclass or
        // other subtype does not match any branch and reaches the throw.
        if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
            return io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
            return io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
            return io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when clazz is none of the three exact model classes.
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // These strings are the schema names, and getClazzImpl maps them back, so the two methods
        // must stay in step: for example, FavoriteGroup.class gives "FavoriteGroup", and
        // "FavoriteGroup" gives back FavoriteGroup.class.
        if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
            return "StockDailyInfo";
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
            return "FavoriteGroup";
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
            return "Favorite";
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        // String.equals is case-sensitive, so "favorite" or "Favorites" matches no branch and ends
        // in the missing-proxy exception.
        if (className.equals("StockDailyInfo")) {
            return com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class;
        }
        if (className.equals("FavoriteGroup")) {
            return com.dradetro.favoritestockdbservice.model.FavoriteGroup.class;
        }
        if (className.equals("Favorite")) {
            return com.dradetro.favoritestockdbservice.model.Favorite.class;
        }
        throw getMissingProxyClassException(className);
    }

    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Unlike the other methods, this one uses isAssignableFrom rather than equals, so a proxy
        // subclass of any model also counts. It returns true for every class in this module and
        // false, rather than throwing, for any other class.
        return com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class.isAssignableFrom(clazz) ||
                com.dradetro.favoritestockdbservice.model.FavoriteGroup.class.isAssignableFrom(clazz) ||
                com.dradetro.favoritestockdbservice.model.Favorite.class.isAssignableFrom(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched outside the try so that the finally block can always reach it and
        // clear it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The realm, row, column info, default-value flag and excluded fields are stored
            // before any proxy is constructed, so they are in place when the constructor runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
                // clazz.cast checks at run time that the new proxy is an E; this holds because the
                // branch was chosen by clazz itself.
                return clazz.cast(new io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy());
            }
            if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
                return clazz.cast(new io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy());
            }
            if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
                return clazz.cast(new io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy());
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs on every exit, including when checkClass or the missing-proxy path throws, so
            // no realm or row is left in the context for the next call.
            objectContext.clear();
        }
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Column info is looked up from the realm's current schema on every call and cast to the
        // proxy's own ColumnInfo subtype. The update flag, cache and import flags are passed
        // through unchanged. This method has no checkClass call, so an unknown class falls
        // straight to the final throw.
        if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.StockDailyInfoColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class), (com.dradetro.favoritestockdbservice.network.model.StockDailyInfo) obj, update, cache, flags));
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.FavoriteGroupColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class), (com.dradetro.favoritestockdbservice.model.FavoriteGroup) obj, update, cache, flags));
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.FavoriteColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.favoritestockdbservice.model.Favorite.class), (com.dradetro.favoritestockdbservice.model.Favorite) obj, update, cache, flags));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public long insert(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // The proxy's long result is returned to the caller unchanged. The cache map comes from
        // the caller, so several insert calls can share it.
        if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
            return io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insert(realm, (com.dradetro.favoritestockdbservice.network.model.StockDailyInfo) obj, cache);
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
            return io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insert(realm, (com.dradetro.favoritestockdbservice.model.FavoriteGroup) obj, cache);
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
            return io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insert(realm, (com.dradetro.favoritestockdbservice.model.Favorite) obj, cache);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once; the first element and the remaining ones are later drawn
        // from this same iterator.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = null;
        // One cache, sized to the collection, is shared by the first element's insert and the
        // insert of all the others.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // For an empty collection nothing is inserted and nothing is thrown; clazz simply stays
        // null.
        if (iterator.hasNext()) {
            //  Preallocate the first object to get the right Class.
            //  A cast is correct because either all objects in objects are in the same schema and in that
            //  case if the first object is in the schema then so are all other objects, or if the first
            //  object is outside the schema then all other objects, so this call is also correct and will
            //  throw an appropriate exception. Assumption: Classes included in the modules always have
            //  priority over generic RealmModel, so if a RealmModel is received here, it is certainly an
            //  invalid class.
            RealmModel object = iterator.next();
            // The first element alone decides which proxy handles the whole collection. For
            // example, if it is a Favorite proxy, its superclass Favorite selects the Favorite
            // proxy for every element.
            clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
                io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insert(realm, (com.dradetro.favoritestockdbservice.network.model.StockDailyInfo) object, cache);
            } else if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
                io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insert(realm, (com.dradetro.favoritestockdbservice.model.FavoriteGroup) object, cache);
            } else if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
                io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insert(realm, (com.dradetro.favoritestockdbservice.model.Favorite) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The remaining elements are passed as the iterator that has already moved past the
            // first one, so no element is inserted twice. For three Favorite objects, one goes
            // through the single-object insert and two go through the iterator form.
            if (iterator.hasNext()) {
                if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
                    io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
                    io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
                    io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Same dispatch as insert, but each proxy's insertOrUpdate is called; the proxy's long
        // result is returned unchanged.
        if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
            return io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insertOrUpdate(realm, (com.dradetro.favoritestockdbservice.network.model.StockDailyInfo) obj, cache);
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
            return io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insertOrUpdate(realm, (com.dradetro.favoritestockdbservice.model.FavoriteGroup) obj, cache);
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
            return io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insertOrUpdate(realm, (com.dradetro.favoritestockdbservice.model.Favorite) obj, cache);
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = null;
        // As in the bulk insert, one cache sized to the collection serves the first object and the
        // rest.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection does nothing here as well.
        if (iterator.hasNext()) {
            //  Preallocate the first object to get the right Class.
            //  A cast is correct because either all objects in objects are in the same schema and in that
            //  case if the first object is in the schema then so are all other objects, or if the first
            //  object is outside the schema then all other objects, so this call is also correct and will
            //  throw an appropriate exception. Assumption: Classes included in the modules always have
            //  priority over generic RealmModel, so if a RealmModel is received here, it is certainly an
            //  invalid class.
            RealmModel object = iterator.next();
            // The class found from the first object decides the proxy used for every later
            // element.
            clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
                io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insertOrUpdate(realm, (com.dradetro.favoritestockdbservice.network.model.StockDailyInfo) object, cache);
            } else if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
                io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insertOrUpdate(realm, (com.dradetro.favoritestockdbservice.model.FavoriteGroup) object, cache);
            } else if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
                io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insertOrUpdate(realm, (com.dradetro.favoritestockdbservice.model.Favorite) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The rest of the elements are passed as the already advanced iterator, so the first
            // object is handled once only.
            if (iterator.hasNext()) {
                if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
                    io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
                    io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
                    io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The update flag is forwarded to the proxy, which builds the object from the given
        // JSONObject; a JSONException from the proxy passes out to the caller.
        checkClass(clazz);

        // The proxy's result is cast to E, which holds because the branch was chosen by clazz.
        if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // Reads one object of the given class from the reader; an IOException from the proxy
        // passes out to the caller.
        checkClass(clazz);

        if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.createUsingJsonStream(realm, reader));
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.createUsingJsonStream(realm, reader));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
            // The copy starts at depth 0 and is bounded by maxDepth; the cache map is passed
            // through so the proxy can record the copies it makes.
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_network_model_StockDailyInfoRealmProxy.createDetachedCopy((com.dradetro.favoritestockdbservice.network.model.StockDailyInfo) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_model_FavoriteGroupRealmProxy.createDetachedCopy((com.dradetro.favoritestockdbservice.model.FavoriteGroup) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
            return clazz.cast(io.realm.com_dradetro_favoritestockdbservice_model_FavoriteRealmProxy.createDetachedCopy((com.dradetro.favoritestockdbservice.model.Favorite) realmObject, 0, maxDepth, cache));
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // All three models report false; an unknown class throws rather than returning false.
        if (clazz.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
            return false;
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
            return false;
        }
        if (clazz.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
            return false;
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {

        // The model class comes from managedObject's superclass. Every branch throws: none of the
        // three models is embedded, so each gets the not-embedded exception with its full class
        // name, and any other class gets the missing-proxy exception.
        Class originalSuperclass = managedObject.getClass().getSuperclass();
        if (originalSuperclass.equals(com.dradetro.favoritestockdbservice.network.model.StockDailyInfo.class)) {
            throw getNotEmbeddedClassException("com.dradetro.favoritestockdbservice.network.model.StockDailyInfo");
        } else if (originalSuperclass.equals(com.dradetro.favoritestockdbservice.model.FavoriteGroup.class)) {
            throw getNotEmbeddedClassException("com.dradetro.favoritestockdbservice.model.FavoriteGroup");
        } else if (originalSuperclass.equals(com.dradetro.favoritestockdbservice.model.Favorite.class)) {
            throw getNotEmbeddedClassException("com.dradetro.favoritestockdbservice.model.Favorite");
        } else {
            throw getMissingProxyClassException(originalSuperclass);
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set built in the static block, not a copy.
        return MODEL_CLASSES;
    }

    @Override
    public boolean transformerApplied() {
        // Always reports true; nothing is checked here.
        return true;
    }
}
