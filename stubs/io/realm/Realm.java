/*
 * Stand-in for io.realm.Realm (Realm Java, whose native core runs only on Android devices).
 * Own code: an in-memory object store per configuration name, with transactions, queries,
 * copies and change listeners, holding only the members the app calls.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every store lives in process memory, keyed by the configuration's file name, so data never
 * outlives the process, unlike Realm, which persists a file. There are no thread-confinement
 * checks either, whereas Realm throws when an instance is used off its thread.
 */
public class Realm implements Closeable {
    /** Stored objects: configuration name -> model class -> objects (the managed instances). */
    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    /** Managed object -> the table holding it, for RealmObject.deleteFromRealm. */
    static final Map<Object, List<Object>> MANAGED = new IdentityHashMap<>();
    private static Context applicationContext;

    private final Map<Class<?>, List<Object>> tables;
    private Map<Class<?>, List<Object>> snapshot;
    private boolean closed;

    private Realm(Map<Class<?>, List<Object>> tables) {
        this.tables = tables;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Map<Class<?>, List<Object>> tables = STORES.get(configuration.getRealmFileName());
        if (tables == null) {
            tables = new HashMap<>();
            STORES.put(configuration.getRealmFileName(), tables);
        }
        return new Realm(tables);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    /** The stored objects of one class; every Realm of a configuration shares them, under Realm.class. */
    List<Object> table(Class<?> clazz) {
        synchronized (Realm.class) {
            List<Object> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }
    }

    private boolean isInTransaction() {
        return snapshot != null;
    }

    public void beginTransaction() {
        checkOpen();
        if (snapshot != null) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        // Only the table lists are copied, not the objects. A cancelled transaction therefore
        // restores which objects exist but not the field values set on them, unlike Realm, which
        // rolls back both.
        snapshot = new HashMap<>();
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            snapshot.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    /**
     * Notifies no listeners here, unlike Realm, whose commit triggers change notifications.
     */
    public void commitTransaction() {
        checkWrite();
        snapshot = null;
    }

    private void cancelTransaction() {
        checkWrite();
        synchronized (Realm.class) {
            for (List<Object> table : tables.values()) {
                for (Object o : table) {
                    MANAGED.remove(o);
                }
                table.clear();
            }
            for (Map.Entry<Class<?>, List<Object>> e : snapshot.entrySet()) {
                List<Object> table = table(e.getKey());
                for (Object o : e.getValue()) {
                    table.add(o);
                    MANAGED.put(o, table);
                }
            }
        }
        snapshot = null;
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkWrite();
        E object = newInstance(clazz);
        store(object);
        return object;
    }

    public void insert(RealmModel object) {
        checkWrite();
        store(copy(object, new IdentityHashMap<>()));
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insert(object);
        }
    }

    /** Replaces the stored object with the same @PrimaryKey value, or inserts a new one. */
    public void insertOrUpdate(RealmModel object) {
        checkWrite();
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = read(key, object);
            for (Object stored : new ArrayList<>(table(object.getClass()))) {
                if (RealmQuery.same(read(key, stored), value)) {
                    remove(stored);
                }
            }
        }
        store(copy(object, new IdentityHashMap<>()));
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            insertOrUpdate(object);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkWrite();
        for (Object o : new ArrayList<>(table(clazz))) {
            remove(o);
        }
    }

    public void deleteAll() {
        checkWrite();
        for (Class<?> clazz : new ArrayList<>(tables.keySet())) {
            for (Object o : new ArrayList<>(table(clazz))) {
                remove(o);
            }
        }
    }

    /** Returns a detached deep copy of a stored object. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Unmanaged objects are copied too, unlike Realm, which throws IllegalArgumentException
        // for them.
        checkOpen();
        return copy(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        checkOpen();
        List<E> list = new ArrayList<>();
        Map<Object, Object> done = new IdentityHashMap<>();
        for (E object : objects) {
            list.add(copy(object, done));
        }
        return list;
    }

    public void removeAllChangeListeners() {
        // No Realm-level listeners exist here, so this only checks that the instance is open.
        checkOpen();
    }

    @Override
    public void close() {
        if (snapshot != null) {
            cancelTransaction();
        }
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkWrite() {
        checkOpen();
        if (snapshot == null) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void store(Object object) {
        synchronized (Realm.class) {
            List<Object> table = table(object.getClass());
            table.add(object);
            MANAGED.put(object, table);
        }
    }

    static synchronized void remove(Object object) {
        List<Object> table = MANAGED.remove(object);
        if (table != null) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    /** The persisted fields of a model class: its own and inherited ones, except static, transient and @Ignore. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isAnnotationPresent(io.realm.annotations.Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(io.realm.annotations.PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object, Map<Object, Object> done) {
        if (object == null) {
            return null;
        }
        Object known = done.get(object);
        if (known != null) {
            return (E) known;
        }
        E copy = (E) newInstance(object.getClass());
        done.put(object, copy);
        try {
            for (Field f : fields(object.getClass())) {
                Object value = f.get(object);
                if (value instanceof RealmModel) {
                    value = copy(value, done);
                } else if (value instanceof RealmList) {
                    RealmList<Object> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(item instanceof RealmModel ? copy(item, done) : item);
                    }
                    value = list;
                }
                f.set(copy, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }
}
