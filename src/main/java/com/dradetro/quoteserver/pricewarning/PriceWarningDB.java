/*
 * Stores price warnings in a Realm database through a lazily created singleton. init picks the
 * database file name and initializes Realm, so it must run before any other method. getRealm then
 * builds a fresh configuration from that name on every call. Each data method opens its own Realm,
 * runs one query or transaction and closes it in finally, so no Realm outlives a call. Exceptions
 * are printed and swallowed: reads fall back to 0 or null, and writes return without signalling
 * the caller.
 */
package com.dradetro.quoteserver.pricewarning;

import android.app.Application;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.annotations.RealmModule;

import java.util.List;

/**
 * The class is its own Realm module covering all model classes, and getRealm passes an instance of
 * it to modules(...).
 */
@RealmModule(allClasses = true, library = true)
public class PriceWarningDB {
    /**
     * Database file name; stays null until one of the init overloads runs.
     */
    private String mDbName;

    private PriceWarningDB() {
    }

    // 初始化数据库名称
    public void init(Application application) {
        // Every caller of this overload shares one file, while the slotId overload below gives
        // each slot its own.
        mDbName = "PriceWarning.realm";
        Realm.init(application);
    }

    // 初始化数据库名称
    public void init(Application application, String slotId) {
        // One database per slot: slotId "A1" gives the file A1.realm.
        mDbName = slotId + ".realm";
        Realm.init(application);
    }

    /**
     * Double-checked locking: the synchronized block runs only while no instance exists, and the
     * inner check stops two threads from each creating one.
     */
    public static PriceWarningDB getInstance() {
        if (mInstance == null) {
            synchronized (PriceWarningDB.class) {
                if (mInstance == null) {
                    mInstance = new PriceWarningDB();
                }
            }
        }
        return mInstance;
    }

    private static PriceWarningDB mInstance;

    public Realm getRealm() {
        // A schema change deletes the stored file instead of migrating it, so all warnings are
        // lost. Writes are allowed on the UI thread, so executeTransaction can be called there.
        RealmConfiguration risingConfig = new RealmConfiguration.Builder()
                .name(mDbName)
                .modules(new PriceWarningDB())
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build();
        return Realm.getInstance(risingConfig);
    }

    public void clear() {
        Realm realm = getRealm();
        try {
            // The query runs before the transaction, and its live results are deleted inside it.
            final RealmResults<PriceWarning> token = realm.where(PriceWarning.class).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    token.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public int getMaxWarningId() {
        Realm realm = getRealm();
        try {
            // max returns null on an empty table, which maps to 0; stored ids 3, 7 and 12 give 12.
            // An exception also ends in 0, after close.
            Number maxId = realm.where(PriceWarning.class).max("id");
            if (maxId == null) {
                return 0;
            }
            return maxId.intValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return 0;
    }
    public int getWarningNum() {
        Realm realm = getRealm();
        try {
            // Realm's long count is narrowed to int.
            return (int) realm.where(PriceWarning.class).count();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return 0;
    }

    public void addPriceWarning(PriceWarning priceWarning) {
        Realm realm = getRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // insertOrUpdate keys on the primary key id, so a warning whose id already
                    // exists overwrites the stored one.
                    realm.insertOrUpdate(priceWarning);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public void addPriceWarning(List<PriceWarning> priceWarning) {
        Realm realm = getRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Every element of the list goes in within one transaction, and any element
                    // whose id is already stored replaces that row.
                    realm.insertOrUpdate(priceWarning);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }


    public List<PriceWarning> findAllPriceWarning(String code, int type) {
        Realm realm = getRealm();
        try {
            // copyFromRealm detaches the rows so the list stays readable after realm.close. No
            // match gives an empty list; null comes back only after an exception.
            RealmResults<PriceWarning> results = realm.where(PriceWarning.class).equalTo("code", code).equalTo("type", type).findAll();
            if (results != null) {
                return realm.copyFromRealm(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return null;
    }

    public List<PriceWarning> findAllPriceWarning() {
        Realm realm = getRealm();
        try {
            // Rows come back in ascending id order.
            RealmResults<PriceWarning> results = realm.where(PriceWarning.class).findAll().sort("id");
            if (results != null) {
                return realm.copyFromRealm(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return null;
    }

    public void delPriceWarning(int id) {
        Realm realm = getRealm();
        try {
            // Manual transaction: an id with no matching row still commits an empty transaction
            // and deletes nothing.
            realm.beginTransaction();
            PriceWarning priceWarning = realm.where(PriceWarning.class).equalTo("id", id).findFirst();
            if (priceWarning != null) {
                priceWarning.deleteFromRealm();
            }
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }


}
