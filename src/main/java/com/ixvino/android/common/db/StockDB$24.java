/*
 * Realm transaction built from a StockDB and a results set. When Realm runs execute inside a write
 * transaction, every object in those results is deleted.
 */
package com.ixvino.android.common.db;

import io.realm.Realm;
import io.realm.RealmResults;

class StockDB$24 implements Realm.Transaction {

    final StockDB stockDB;
    final RealmResults hangSengIndexRealmResults;

    StockDB$24(StockDB stockdb, RealmResults realmresults)
    {
        stockDB = stockdb;
        hangSengIndexRealmResults = realmresults;
    }

    @Override
    public void execute(Realm realm)
    {
        hangSengIndexRealmResults.deleteAllFromRealm();
    }
}
