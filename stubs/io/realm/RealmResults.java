/*
 * Stand-in for io.realm.RealmResults (Realm Java): the stored objects a query matched, in store
 * order unless sorted. Own code, only the members the app calls.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private final List<E> items;
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> listeners = new ArrayList<>();

    /**
     * The matched items are fixed when the query runs; Realm's results are live and follow later
     * writes without a new query.
     */
    RealmResults(RealmQuery<E> query, List<E> items) {
        this.query = query;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        final Field f = query.field(fieldName);
        List<E> sorted = new ArrayList<>(items);
        Comparator<E> byField = (a, b) -> {
            Comparable x = (Comparable) Realm.read(f, a);
            Comparable y = (Comparable) Realm.read(f, b);
            if (x == null || y == null) {
                return x == y ? 0 : x == null ? -1 : 1;
            }
            return x.compareTo(y);
        };
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return new RealmResults<>(query, sorted);
    }

    public boolean deleteAllFromRealm() {
        query.realm.checkWrite();
        for (E item : items) {
            Realm.remove(item);
        }
        boolean had = !items.isEmpty();
        items.clear();
        return had;
    }

    /**
     * Listeners hear only the one initial delivery from findAllAsync, never later writes, unlike
     * Realm, which calls them after each change.
     */
    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /** An async query's result reaches its listeners once, from the looper of the calling thread. */
    void deliverOnLooper() {
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Async queries need a Looper thread.");
        }
        new Handler(Looper.myLooper()).post(() -> {
            OrderedCollectionChangeSet initial = new OrderedCollectionChangeSet() {
            };
            for (OrderedRealmCollectionChangeListener<RealmResults<E>> l : new ArrayList<>(listeners)) {
                l.onChange(this, initial);
            }
        });
    }
}
