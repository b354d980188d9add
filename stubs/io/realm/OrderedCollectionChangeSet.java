/*
 * Stand-in for io.realm.OrderedCollectionChangeSet (Realm Java): what changed in results.
 */
package io.realm;

/**
 * Empty here, unlike Realm's, which reports deletions, insertions and changes.
 */
public interface OrderedCollectionChangeSet {
}
