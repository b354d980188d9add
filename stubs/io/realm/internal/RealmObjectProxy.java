/*
 * Stand-in for io.realm.internal.RealmObjectProxy (Realm Java): the interface of managed proxy
 * classes. The stand-in stores the model objects themselves, so no class implements it.
 */
package io.realm.internal;

/**
 * Lacks realmGet$proxyState, which Realm's interface also declares.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
