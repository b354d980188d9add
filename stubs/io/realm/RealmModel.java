/*
 * Stand-in for io.realm.RealmModel (Realm Java): marks a model class the Realm stand-in stores.
 */
package io.realm;

public interface RealmModel {
}
