/*
 * Stand-in for io.realm.Sort (Realm Java): sort order of results.
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
