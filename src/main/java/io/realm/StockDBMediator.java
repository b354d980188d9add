/*
 * Routes per-class persistence requests for a fixed set of nine model classes to the static
 * methods of each class's proxy type, so callers holding only a Class, a class name or an object
 * reach the right proxy. Most methods compare the requested class against the nine in one fixed
 * order and throw the exception built by getMissingProxyClassException for anything else. The only
 * field is the immutable MODEL_CLASSES set. newInstance fills the context from
 * BaseRealm.objectContext before building a proxy and clears it in a finally block. Bulk inserts
 * pick the proxy from the first element and hand it the remaining elements through the same
 * iterator and cache.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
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
 * Extends the library's RealmProxyMediator, and each override answers only for the classes listed
 * in MODEL_CLASSES. Nothing derives the if-else chains from that set, so adding or removing a
 * model means editing the set, the schema map and every chain below together; forgetting one chain
 * sends that class to the missing-proxy exception on that path only.
 */
@RealmModule
class StockDBMediator extends io.realm.internal.RealmProxyMediator {

    /**
     * Filled once in the static initializer below and never reassigned; getModelClasses hands out
     * this same instance on every call, so its contents are fixed for the life of the class.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 9 makes HashSet round its table up to 16 buckets, with a resize
        // threshold of 12 at the default load factor of 0.75, so the nine add calls below never
        // trigger a rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(9);
        modelClasses.add(com.dradetro.baseindicator.common.model.TrendTimeInfo.class);
        modelClasses.add(com.dradetro.baseindicator.common.model.TableHeadInfo.class);
        modelClasses.add(com.dradetro.baseindicator.common.model.StockDivisor.class);
        modelClasses.add(com.dradetro.baseindicator.common.model.Stock.class);
        modelClasses.add(com.dradetro.baseindicator.common.model.PkgHeadInfo.class);
        modelClasses.add(com.dradetro.baseindicator.common.model.Option.class);
        modelClasses.add(com.dradetro.baseindicator.common.model.MarketDetails.class);
        modelClasses.add(com.dradetro.baseindicator.common.model.HeadInfo.class);
        modelClasses.add(com.dradetro.baseindicator.common.model.HYD.class);
        // The unmodifiable view makes any add, remove or clear through MODEL_CLASSES throw
        // UnsupportedOperationException. The local modelClasses reference ends with this block, so
        // no code keeps a handle on the mutable set underneath.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Returns a new map on every call, so a caller may change the returned map without affecting
     * later calls. Its key set holds the same nine classes as MODEL_CLASSES, each mapped to
     * whatever its proxy's static getExpectedObjectSchemaInfo returns at the time of the call.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like the set above: capacity 9 becomes a 16-slot table with threshold 12, so the
        // nine puts fit without growth.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<>(9);
        // Each proxy is asked for its schema info on every call of this method; nothing here
        // stores the result in a field.
        infoMap.put(com.dradetro.baseindicator.common.model.TrendTimeInfo.class, io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradetro.baseindicator.common.model.TableHeadInfo.class, io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradetro.baseindicator.common.model.StockDivisor.class, io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradetro.baseindicator.common.model.Stock.class, io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradetro.baseindicator.common.model.PkgHeadInfo.class, io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradetro.baseindicator.common.model.Option.class, io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradetro.baseindicator.common.model.MarketDetails.class, io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradetro.baseindicator.common.model.HeadInfo.class, io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dradetro.baseindicator.common.model.HYD.class, io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column info object built by the matching proxy from schemaInfo, which is passed
     * through unchanged. checkClass runs before any comparison, so its own rejection happens
     * before the chain is consulted.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Class.equals is an identity comparison, so only the exact model class matches. A
        // subclass of a model, including a proxy class, matches no branch here and falls to the
        // final else.
        if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached by a class that got past checkClass yet is none of the nine; the exception
            // built by getMissingProxyClassException is thrown here, never returned.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to its simple name through string literals that equal Class.getSimpleName
     * of each model. getClazzImpl performs the reverse lookup, so Stock.class gives "Stock" and
     * "Stock" gives back Stock.class.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        // Each literal returned here must match the one tested in getClazzImpl, or the round trip
        // from class to name and back breaks; changing only this literal would make getClazzImpl
        // reject the new name.
        if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
            return "TrendTimeInfo";
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
            return "TableHeadInfo";
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
            return "StockDivisor";
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
            return "Stock";
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
            return "PkgHeadInfo";
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
            return "Option";
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
            return "MarketDetails";
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
            return "HeadInfo";
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
            return "HYD";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Matching uses String.equals, which is exact and case-sensitive: "stock" or "Stock "
        // matches nothing and reaches the exception. Because each test is an exact match, "Stock"
        // never catches "StockDivisor" despite the shared prefix, and the order of the branches
        // does not change the result.
        checkClassName(className);

        if (className.equals("TrendTimeInfo")) {
            return com.dradetro.baseindicator.common.model.TrendTimeInfo.class;
        } else if (className.equals("TableHeadInfo")) {
            return com.dradetro.baseindicator.common.model.TableHeadInfo.class;
        } else if (className.equals("StockDivisor")) {
            return com.dradetro.baseindicator.common.model.StockDivisor.class;
        } else if (className.equals("Stock")) {
            return com.dradetro.baseindicator.common.model.Stock.class;
        } else if (className.equals("PkgHeadInfo")) {
            return com.dradetro.baseindicator.common.model.PkgHeadInfo.class;
        } else if (className.equals("Option")) {
            return com.dradetro.baseindicator.common.model.Option.class;
        } else if (className.equals("MarketDetails")) {
            return com.dradetro.baseindicator.common.model.MarketDetails.class;
        } else if (className.equals("HeadInfo")) {
            return com.dradetro.baseindicator.common.model.HeadInfo.class;
        } else if (className.equals("HYD")) {
            return com.dradetro.baseindicator.common.model.HYD.class;
        } else {
            // The name-based overload of getMissingProxyClassException is used because no Class
            // object exists for an unknown name.
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Builds a fresh proxy instance of clazz bound to the given row. The row, column info,
     * acceptDefaultValue flag and excludeFields list are not passed to the proxy constructor; they
     * go into the shared context first, so anything that reads that context during construction
     * sees them, and the finally block clears it again whether construction succeeds or throws.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched once into a local, so the set call and the clear call in finally
        // both act on the same object.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast of baseRealm to BaseRealm happens inside the try, so an argument of another
            // type throws ClassCastException and the finally block still runs clear.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Placing the check after the context is filled keeps it inside the try, so a rejected
            // class also reaches the clear in finally.
            checkClass(clazz);

            // Each branch constructs a new proxy with its no-argument constructor; no instance is
            // cached or reused between calls.
            if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
                // clazz.cast checks that the proxy is an instance of clazz; a mismatch throws
                // ClassCastException rather than returning a wrongly typed object. The proxy
                // passes because it is a subclass of the model class that matched.
                return clazz.cast(new io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy());
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
                return clazz.cast(new io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy());
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
                return clazz.cast(new io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy());
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
                return clazz.cast(new io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy());
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
                return clazz.cast(new io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy());
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
                return clazz.cast(new io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy());
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
                return clazz.cast(new io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy());
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
                return clazz.cast(new io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy());
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
                return clazz.cast(new io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, including the missing-proxy exception and a failed cast, so
            // clear is never skipped after set.
            objectContext.clear();
        }
    }

    /**
     * Hands obj to the matching proxy's static copyOrUpdate along with realm, update, cache, flags
     * and that class's column info from realm.getSchema(). The model class is the superclass for a
     * RealmObjectProxy instance and obj's own class otherwise. No checkClass call is made, so an
     * unknown class goes straight to the final else, and a null obj fails with
     * NullPointerException at getClass before any dispatch.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass()
                : obj.getClass());

        // The column info is cast to the proxy's own ColumnInfo subclass, here
        // TrendTimeInfoColumnInfo; the cast holds only if the schema returns that subclass for the
        // class, otherwise ClassCastException is thrown before copyOrUpdate runs.
        if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.TrendTimeInfoColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.baseindicator.common.model.TrendTimeInfo.class), (com.dradetro.baseindicator.common.model.TrendTimeInfo)obj, update, cache, flags));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.TableHeadInfoColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.baseindicator.common.model.TableHeadInfo.class), (com.dradetro.baseindicator.common.model.TableHeadInfo)obj, update, cache, flags));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.StockDivisorColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.baseindicator.common.model.StockDivisor.class), (com.dradetro.baseindicator.common.model.StockDivisor)obj, update, cache, flags));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.StockColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.baseindicator.common.model.Stock.class), (com.dradetro.baseindicator.common.model.Stock)obj, update, cache, flags));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.PkgHeadInfoColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.baseindicator.common.model.PkgHeadInfo.class), (com.dradetro.baseindicator.common.model.PkgHeadInfo)obj, update, cache, flags));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.OptionColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.baseindicator.common.model.Option.class), (com.dradetro.baseindicator.common.model.Option)obj, update, cache, flags));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.MarketDetailsColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.baseindicator.common.model.MarketDetails.class), (com.dradetro.baseindicator.common.model.MarketDetails)obj, update, cache, flags));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.HeadInfoColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.baseindicator.common.model.HeadInfo.class), (com.dradetro.baseindicator.common.model.HeadInfo)obj, update, cache, flags));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.copyOrUpdate(realm, (io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.HYDColumnInfo) realm.getSchema().getColumnInfo(com.dradetro.baseindicator.common.model.HYD.class), (com.dradetro.baseindicator.common.model.HYD)obj, update, cache, flags));
        } else {
            // An object whose class extends a model but is not a RealmObjectProxy keeps its own
            // class as clazz, because getSuperclass is applied only to proxies, so it matches no
            // branch and lands here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the long produced by the matching proxy's static insert for obj. The class is
     * resolved the same way as in copyOrUpdate, and the caller's cache map is passed through, so
     * the caller decides how long entries live and whether several calls share one map.
     */
    @Override
    public long insert(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass()
                : obj.getClass());

        // The cast of obj to the model type follows a successful class test, so it holds for the
        // unmanaged model itself and for a proxy whose superclass matched.
        if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.TrendTimeInfo) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.TableHeadInfo) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.StockDivisor) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.Stock) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.PkgHeadInfo) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.Option) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.MarketDetails) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.HeadInfo) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.HYD) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection with one class decision: the first element's class picks the
     * proxy, that element goes through the single-object insert, and the iterator, already
     * advanced past it, is handed to the same proxy's iterator overload for the rest. For a list
     * [s1, s2, s3] of Stock, s1 goes to the single insert and the Stock proxy receives the
     * iterator positioned at s2. Nothing is returned.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache is created per call and shared by the first element's insert and the
        // iterator-based insert for the rest; it is dropped when the method returns, so nothing
        // carries over between calls.
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // An empty collection skips the whole block: object stays null, no proxy is called and no
        // exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Only the first element's class is examined; later elements are not tested here and
            // all go to whichever proxy this element selected.
            if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
                io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.TrendTimeInfo) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
                io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.TableHeadInfo) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
                io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.StockDivisor) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
                io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.Stock) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
                io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.PkgHeadInfo) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
                io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.Option) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
                io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.MarketDetails) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
                io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.HeadInfo) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
                io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.insert(realm, (com.dradetro.baseindicator.common.model.HYD) object, cache);
            } else {
                // An unknown first class throws before its own insert, so this method has inserted
                // nothing at that point.
                throw getMissingProxyClassException(clazz);
            }
            // With exactly one element the iterator is already exhausted, so the iterator overload
            // is not called at all.
            if (iterator.hasNext()) {
                // The same clazz selects the same proxy as the first chain, now for the iterator
                // overload, which receives the cache already passed to the first element's insert.
                if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same class resolution and dispatch as the single insert, but to each proxy's insertOrUpdate;
     * the long result comes straight from the proxy and the cache belongs to the caller.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy)
                ? obj.getClass().getSuperclass()
                : obj.getClass());

        // As with insert, no checkClass runs first; the class test alone decides the branch, and
        // an unmatched class ends at the final else.
        if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.TrendTimeInfo) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.TableHeadInfo) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.StockDivisor) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.Stock) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.PkgHeadInfo) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.Option) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.MarketDetails) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.HeadInfo) obj, cache);
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
            return io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.HYD) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert: the first element decides the proxy and is processed alone
     * through insertOrUpdate, then the advanced iterator goes to the same proxy's insertOrUpdate
     * overload. One per-call cache is shared by both steps, so for a list [h1, h2] of HYD, h1 is
     * handled singly and the iterator positioned at h2 follows with the same map.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<>(objects.size());
        // An empty collection leaves everything untouched and returns normally.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // Later elements are never checked against this class here; mixing model types in one
            // collection routes them all to the first element's proxy.
            if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
                io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.TrendTimeInfo) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
                io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.TableHeadInfo) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
                io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.StockDivisor) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
                io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.Stock) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
                io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.PkgHeadInfo) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
                io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.Option) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
                io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.MarketDetails) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
                io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.HeadInfo) object, cache);
            } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
                io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.insertOrUpdate(realm, (com.dradetro.baseindicator.common.model.HYD) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // A one-element collection stops after the single call above.
            if (iterator.hasNext()) {
                if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
                    io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates a managed object from a JSONObject by delegating to the matching proxy
     * with realm, json and update unchanged. A JSONException raised while the proxy reads json
     * propagates to the caller, and the result is typed through clazz.cast.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        // For a class outside the nine no proxy is called, so json is never read for it.
        if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object from an Android JsonReader through the matching proxy. Unlike the
     * JSONObject path there is no update flag, and an IOException from the reader propagates to
     * the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        // For a class outside the nine no proxy is called, so no token is consumed from reader for
        // it.
        if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a detached copy through the matching proxy's createDetachedCopy, passing the
     * literal 0 ahead of maxDepth along with the caller's cache. The class comes from
     * getSuperclass with no instanceof test, so realmObject is expected to be a proxy instance; a
     * plain model object yields its own parent class instead, which matches a branch only if that
     * parent is itself one of the nine.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The object is a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Every branch passes the same 0 and the caller's maxDepth, so the starting value does not
        // depend on which model is copied.
        if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_TrendTimeInfoRealmProxy.createDetachedCopy((com.dradetro.baseindicator.common.model.TrendTimeInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_TableHeadInfoRealmProxy.createDetachedCopy((com.dradetro.baseindicator.common.model.TableHeadInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_StockDivisorRealmProxy.createDetachedCopy((com.dradetro.baseindicator.common.model.StockDivisor) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_StockRealmProxy.createDetachedCopy((com.dradetro.baseindicator.common.model.Stock) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_PkgHeadInfoRealmProxy.createDetachedCopy((com.dradetro.baseindicator.common.model.PkgHeadInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_OptionRealmProxy.createDetachedCopy((com.dradetro.baseindicator.common.model.Option) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_MarketDetailsRealmProxy.createDetachedCopy((com.dradetro.baseindicator.common.model.MarketDetails) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_HeadInfoRealmProxy.createDetachedCopy((com.dradetro.baseindicator.common.model.HeadInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
            return clazz.cast(io.realm.com_dradetro_baseindicator_common_model_HYDRealmProxy.createDetachedCopy((com.dradetro.baseindicator.common.model.HYD) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the shared unmodifiable set rather than a copy, so repeated calls return the
     * identical object and none of them can alter it.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Every listed class answers false, so none of the nine is embedded; a class outside the set
     * throws instead of answering false, and no checkClass runs first.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
            return false;
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
            return false;
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
            return false;
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
            return false;
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
            return false;
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
            return false;
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
            return false;
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
            return false;
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Never completes normally: each of the nine classes throws the not-embedded exception,
     * matching isEmbedded returning false for all of them, and any other class throws the
     * missing-proxy exception. The class comes from managedObject's superclass, so managedObject
     * is expected to be a proxy instance.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The managed object is a generated RealmProxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        if (clazz.equals(com.dradetro.baseindicator.common.model.TrendTimeInfo.class)) {
            // The exception receives the fully qualified class name as a string literal, so it
            // must be kept in step with the class if the model is renamed or moved.
            throw getNotEmbeddedClassException("com.dradetro.baseindicator.common.model.TrendTimeInfo");
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.TableHeadInfo.class)) {
            throw getNotEmbeddedClassException("com.dradetro.baseindicator.common.model.TableHeadInfo");
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.StockDivisor.class)) {
            throw getNotEmbeddedClassException("com.dradetro.baseindicator.common.model.StockDivisor");
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Stock.class)) {
            throw getNotEmbeddedClassException("com.dradetro.baseindicator.common.model.Stock");
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.PkgHeadInfo.class)) {
            throw getNotEmbeddedClassException("com.dradetro.baseindicator.common.model.PkgHeadInfo");
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.Option.class)) {
            throw getNotEmbeddedClassException("com.dradetro.baseindicator.common.model.Option");
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.MarketDetails.class)) {
            throw getNotEmbeddedClassException("com.dradetro.baseindicator.common.model.MarketDetails");
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HeadInfo.class)) {
            throw getNotEmbeddedClassException("com.dradetro.baseindicator.common.model.HeadInfo");
        } else if (clazz.equals(com.dradetro.baseindicator.common.model.HYD.class)) {
            throw getNotEmbeddedClassException("com.dradetro.baseindicator.common.model.HYD");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Constant true on every call; it reads no model class and no state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

    /**
     * Constant false for any argument, including classes outside the nine, since clazz is never
     * inspected.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return false;
    }
}
