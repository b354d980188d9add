/*
 * Stand-in for io.realm.RealmQuery (Realm Java): conditions on the stored objects of one class.
 * Consecutive conditions are joined by AND, or() starts an alternative. Own code, only the
 * members the app calls.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RealmQuery<E extends RealmModel> {
    private interface Condition {
        boolean test(Object object);
    }

    final Realm realm;
    private final Class<E> clazz;
    private final List<List<Condition>> alternatives = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        alternatives.add(new ArrayList<Condition>());
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    Field field(String name) {
        for (Field f : Realm.fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    private RealmQuery<E> add(Condition condition) {
        alternatives.get(alternatives.size() - 1).add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        final Field f = field(fieldName);
        return add(o -> same(Realm.read(f, o), value));
    }

    private RealmQuery<E> text(String fieldName, final String value, final Case casing, final int mode) {
        final Field f = field(fieldName);
        return add(o -> {
            Object v = Realm.read(f, o);
            if (!(v instanceof String) || value == null) {
                return false;
            }
            String s = (String) v;
            String t = value;
            if (casing == Case.INSENSITIVE) {
                s = s.toLowerCase(Locale.ROOT);
                t = t.toLowerCase(Locale.ROOT);
            }
            return mode == 0 ? s.startsWith(t) : mode == 1 ? s.contains(t) : s.endsWith(t);
        });
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 0);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return text(fieldName, value, casing, 1);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return text(fieldName, value, Case.SENSITIVE, 2);
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<Condition>());
        return this;
    }

    private boolean matches(Object object) {
        boolean any = false;
        for (List<Condition> all : alternatives) {
            if (all.isEmpty()) {
                continue;
            }
            any = true;
            boolean ok = true;
            for (Condition c : all) {
                if (!c.test(object)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                return true;
            }
        }
        return !any;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        synchronized (Realm.class) {
            for (Object o : realm.table(clazz)) {
                if (matches(o)) {
                    found.add((E) o);
                }
            }
        }
        return new RealmResults<>(this, found);
    }

    /** Runs the query at once; listeners added to the result hear of it on the looper. */
    public RealmResults<E> findAllAsync() {
        // The results are complete when this returns, unlike Realm, whose async results start
        // empty until loaded.
        RealmResults<E> results = findAll();
        results.deliverOnLooper();
        return results;
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }

    /** Largest value of a numeric field, or null when nothing matches. */
    public Number max(String fieldName) {
        // A non-numeric field fails with ClassCastException here; Realm throws
        // IllegalArgumentException for unsupported field types.
        Field f = field(fieldName);
        Number max = null;
        for (E o : findAll()) {
            Number v = (Number) Realm.read(f, o);
            if (v != null && (max == null || v.doubleValue() > max.doubleValue())) {
                max = v;
            }
        }
        return max;
    }
}
