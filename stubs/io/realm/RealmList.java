/*
 * Stand-in for io.realm.RealmList (Realm Java): a list field of a stored model.
 */
package io.realm;

import java.util.ArrayList;

/**
 * A plain ArrayList here, unlike Realm's RealmList, which extends AbstractList.
 */
public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
