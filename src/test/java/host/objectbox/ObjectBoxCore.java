package host.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

/**
 * Stands in for ObjectBox's native core (objectbox-jni) under the Robolectric host, where the native
 * library is served for Linux x86_64 only. The shadows in this package hand the objectbox-java 2.9.1
 * native calls to this in-memory database: each store directory holds its boxes of entities by id
 * (values by property id, as the generated Cursor classes collect them), a write transaction works
 * on its own copy that commit publishes, and a read transaction sees the copy committed when it
 * began. Entities are built back by reflection on the fields named by the generated Entity_ class.
 */
final class ObjectBoxCore {
    static final int PUT_FLAG_FIRST = 1;
    static final int PUT_FLAG_COMPLETE = 2;

    private static final AtomicLong NEXT_HANDLE = new AtomicLong(0x10000);
    private static final Map<Long, Object> HANDLES = new ConcurrentHashMap<>();
    /** The data of each store directory, kept while the JVM runs, as the files would be. */
    private static final Map<String, Database> DATABASES = new HashMap<>();

    private ObjectBoxCore() {
    }

    static long register(Object object) {
        long handle = NEXT_HANDLE.incrementAndGet();
        HANDLES.put(handle, object);
        return handle;
    }

    static <T> T get(long handle, Class<T> type) {
        Object object = HANDLES.get(handle);
        if (!type.isInstance(object)) {
            throw new IllegalStateException("No " + type.getSimpleName() + " with handle " + handle);
        }
        return type.cast(object);
    }

    static Object release(long handle) {
        return HANDLES.remove(handle);
    }

    static UnsupportedOperationException unsupported(String what) {
        return new UnsupportedOperationException(what + " is not supported by the in-memory ObjectBox stand-in");
    }

    static Store openStore(String directory) {
        synchronized (DATABASES) {
            return new Store(DATABASES.computeIfAbsent(directory, d -> new Database()));
        }
    }

    /** One database: its committed state and the lock that a write transaction holds. */
    static final class Database {
        final Semaphore writer = new Semaphore(1);
        volatile Snapshot committed = new Snapshot(new HashMap<>(), new HashMap<>());
    }

    /** Entity values by property id, by id, by entity type id; and the last id given out per type. */
    static final class Snapshot {
        final Map<Integer, TreeMap<Long, Map<Integer, Object>>> boxes;
        final Map<Integer, Long> lastIds;

        Snapshot(Map<Integer, TreeMap<Long, Map<Integer, Object>>> boxes, Map<Integer, Long> lastIds) {
            this.boxes = boxes;
            this.lastIds = lastIds;
        }

        Snapshot copy() {
            Map<Integer, TreeMap<Long, Map<Integer, Object>>> copied = new HashMap<>();
            boxes.forEach((type, box) -> copied.put(type, new TreeMap<>(box)));
            return new Snapshot(copied, new HashMap<>(lastIds));
        }
    }

    /** An open store: its database and the entity types registered with it. */
    static final class Store {
        final Database database;
        final Map<String, EntityType> typesByName = new ConcurrentHashMap<>();
        final Set<Tx> openTxs = ConcurrentHashMap.newKeySet();

        Store(Database database) {
            this.database = database;
        }

        EntityType type(String name) {
            EntityType type = typesByName.get(name);
            if (type == null) {
                throw new IllegalArgumentException("Entity " + name + " is not registered with this store");
            }
            return type;
        }
    }

    /** An entity class with its generated EntityInfo (the Entity_ class) and its fields by property id. */
    static final class EntityType {
        final int id;
        final Class<?> entityClass;
        final Property<?> idProperty;
        final Map<Integer, Field> fields = new HashMap<>();
        final Map<String, Integer> propertyIds = new HashMap<>();
        private final Constructor<?> constructor;

        EntityType(Class<?> entityClass) {
            this.entityClass = entityClass;
            try {
                EntityInfo<?> info = (EntityInfo<?>) Class.forName(entityClass.getName() + "_", true,
                        entityClass.getClassLoader()).getField("__INSTANCE").get(null);
                id = info.getEntityId();
                idProperty = info.getIdProperty();
                for (Property<?> property : info.getAllProperties()) {
                    if (property.converterClass != null) {
                        throw unsupported("Property converter on " + property);
                    }
                    fields.put(property.id, field(entityClass, property.name));
                    propertyIds.put(property.dbName, property.id);
                }
                constructor = entityClass.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read the entity " + entityClass.getName(), e);
            }
        }

        private static Field field(Class<?> type, String name) throws NoSuchFieldException {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return field;
                } catch (NoSuchFieldException ignored) {
                    // look in the superclass
                }
            }
            throw new NoSuchFieldException(type.getName() + "." + name);
        }

        /** An entity object with the stored values in its fields, as the native core builds it. */
        Object build(Map<Integer, Object> values) {
            try {
                Object entity = constructor.newInstance();
                for (Map.Entry<Integer, Object> value : values.entrySet()) {
                    Field field = fields.get(value.getKey());
                    if (field != null) {
                        field.set(entity, convert(value.getValue(), field.getType()));
                    }
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot build " + entityClass.getName(), e);
            }
        }

        private static Object convert(Object value, Class<?> type) {
            if (!(value instanceof Number)) {
                return value;
            }
            Number n = (Number) value;
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == short.class || type == Short.class) return n.shortValue();
            if (type == byte.class || type == Byte.class) return n.byteValue();
            if (type == char.class || type == Character.class) return (char) n.intValue();
            if (type == boolean.class || type == Boolean.class) return n.longValue() != 0;
            if (type == float.class || type == Float.class) return n.floatValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == Date.class) return new Date(n.longValue());
            return value;
        }
    }

    /**
     * A transaction. A write transaction holds its database's writer lock from begin to its end and
     * works on a copy of the committed state; a read transaction sees the state committed when it
     * began or was last renewed.
     */
    static final class Tx {
        final Store store;
        final boolean readOnly;
        final Thread owner = Thread.currentThread();
        final TreeSet<Integer> changedTypes = new TreeSet<>();
        Snapshot data;
        boolean active = true;
        boolean recycled;
        private boolean holdsWriter;

        Tx(Store store, boolean readOnly) {
            this.store = store;
            this.readOnly = readOnly;
            if (!readOnly) {
                store.database.writer.acquireUninterruptibly();
                holdsWriter = true;
            }
            data = readOnly ? store.database.committed : store.database.committed.copy();
            store.openTxs.add(this);
        }

        synchronized int[] commit() {
            if (!active || readOnly) {
                throw new IllegalStateException("Cannot commit a " + (readOnly ? "read" : "finished") + " transaction");
            }
            store.database.committed = data;
            int[] changed = changedTypes.stream().mapToInt(Integer::intValue).toArray();
            end();
            return changed.length == 0 ? null : changed;
        }

        /** Ends the transaction; a write transaction that was not committed leaves no trace. */
        synchronized void end() {
            active = false;
            data = null;
            store.openTxs.remove(this);
            if (holdsWriter) {
                holdsWriter = false;
                store.database.writer.release();
            }
        }

        /** A read transaction kept for its thread's next read, as Box does between reads. */
        void recycle() {
            active = false;
            recycled = true;
            data = null;
        }

        void renew() {
            if (!readOnly) {
                throw unsupported("Renewing a write transaction");
            }
            data = store.database.committed;
            active = true;
            recycled = false;
        }

        TreeMap<Long, Map<Integer, Object>> rows(EntityType type) {
            if (data == null) {
                throw new IllegalStateException("Transaction is not active");
            }
            TreeMap<Long, Map<Integer, Object>> rows = data.boxes.get(type.id);
            return rows != null ? rows : new TreeMap<>();
        }

        TreeMap<Long, Map<Integer, Object>> writableRows(EntityType type) {
            if (readOnly || data == null) {
                throw new IllegalStateException("Writing needs an active write transaction");
            }
            changedTypes.add(type.id);
            return data.boxes.computeIfAbsent(type.id, t -> new TreeMap<>());
        }

        /** Stores the values; id 0 takes the next id of the type's sequence. Returns the id. */
        long put(EntityType type, long id, Map<Integer, Object> values) {
            TreeMap<Long, Map<Integer, Object>> rows = writableRows(type);
            long last = data.lastIds.getOrDefault(type.id, 0L);
            if (id == 0) {
                id = last + 1;
                data.lastIds.put(type.id, id);
            } else if (id > last) {
                throw new IllegalArgumentException("ID is higher or equal to internal ID sequence: " + id
                        + " (vs. " + (last + 1) + "). Use ID assignment instead");
            }
            values.put(type.idProperty.id, id);
            rows.put(id, Collections.unmodifiableMap(values));
            return id;
        }
    }

    /** A cursor: one entity type in one transaction, with the values collected for the put under way. */
    static final class CursorState {
        final Tx tx;
        final EntityType type;
        Map<Integer, Object> pending;

        CursorState(Tx tx, EntityType type) {
            this.tx = tx;
            this.type = type;
        }

        /**
         * One collect call of a put: pairs of property id and value; id 0 marks an unused slot (or a
         * null value). The first call of a put starts it, the complete one stores it under keyId.
         */
        long collect(long keyId, int flags, Object... idValuePairs) {
            if ((flags & PUT_FLAG_FIRST) != 0 || pending == null) {
                pending = new HashMap<>();
            }
            for (int i = 0; i < idValuePairs.length; i += 2) {
                int propertyId = (Integer) idValuePairs[i];
                if (propertyId != 0) {
                    pending.put(propertyId, idValuePairs[i + 1]);
                }
            }
            if ((flags & PUT_FLAG_COMPLETE) == 0) {
                return 0;
            }
            Map<Integer, Object> values = pending;
            pending = null;
            return tx.put(type, keyId, values);
        }

        List<Object> buildAll(Iterable<Map<Integer, Object>> rows) {
            List<Object> entities = new ArrayList<>();
            for (Map<Integer, Object> row : rows) {
                entities.add(type.build(row));
            }
            return entities;
        }
    }

    /** A query: conditions that must all hold, and an order (by id without one). */
    static final class QueryState {
        static final int DESCENDING = 1;
        static final int CASE_SENSITIVE = 2;

        final EntityType type;
        final List<Predicate<Map<Integer, Object>>> conditions = new ArrayList<>();
        Comparator<Map<Integer, Object>> order;

        QueryState(EntityType type) {
            this.type = type;
        }

        QueryState(QueryState builder) {
            type = builder.type;
            conditions.addAll(builder.conditions);
            order = builder.order;
        }

        /** Adds a condition on one property's value (null when the entity has none). */
        long add(int propertyId, Predicate<Object> condition) {
            conditions.add(row -> condition.test(row.get(propertyId)));
            return conditions.size();
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        void order(int propertyId, int flags) {
            if ((flags & ~(DESCENDING | CASE_SENSITIVE)) != 0) {
                throw unsupported("Order flags " + flags);
            }
            boolean caseSensitive = (flags & CASE_SENSITIVE) != 0;
            Comparator<Object> values = (a, b) -> a instanceof String && !caseSensitive
                    ? String.CASE_INSENSITIVE_ORDER.compare((String) a, (String) b) : ((Comparable) a).compareTo(b);
            Comparator<Map<Integer, Object>> by = Comparator.comparing(row -> row.get(propertyId), Comparator.nullsFirst(values));
            by = (flags & DESCENDING) != 0 ? by.reversed() : by;
            order = order == null ? by : order.thenComparing(by);
        }

        List<Map<Integer, Object>> rows(Tx tx, long offset, long limit) {
            List<Map<Integer, Object>> rows = new ArrayList<>();
            for (Map<Integer, Object> row : tx.rows(type).values()) {
                if (conditions.stream().allMatch(condition -> condition.test(row))) {
                    rows.add(row);
                }
            }
            if (order != null) {
                rows.sort(order);
            }
            int from = (int) Math.min(offset, rows.size());
            int to = limit > 0 ? (int) Math.min(rows.size(), from + limit) : rows.size();
            return rows.subList(from, to);
        }
    }
}
