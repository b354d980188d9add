/*
 * Stand-in for io.realm.RealmObject (Realm Java): base class of the stored models.
 * Own code, only the members the app calls.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** Removes this stored object from its Realm. */
    public void deleteFromRealm() {
        // There is no write-transaction check here, unlike Realm, which throws outside one.
        if (!Realm.MANAGED.containsKey(this)) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        Realm.remove(this);
    }
}
