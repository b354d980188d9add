/*
 * Opens a Realm database of drawing-line settings and offers save, lookup and wipe of SaveConfig
 * records. One shared instance comes from getInstance, and an init overload must run first: it
 * initializes Realm and sets the file name that getRealm builds its configuration from. Each
 * operation opens its own Realm, runs one query or transaction, and closes it in a finally block,
 * so no Realm stays open between calls. Lookups return a detached copy, which stays usable after
 * that close.
 */
package com.dradetro.hwquoteinterface.stock.drawline;

import android.app.Application;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.annotations.RealmModule;

/**
 * The annotation lets an instance of this class serve as the module handed to the configuration in
 * getRealm, with allClasses putting every model class of this library into the schema.
 */
@RealmModule(library = true, allClasses = true)
public class DrawLineDB {

    /**
     * Null until an init overload runs; getRealm depends on it being set.
     */
    private String mDbName;
    private static DrawLineDB mInstance = null;

    private DrawLineDB() {

    }

    /**
     * 同步初始化，可在UI线程调用
     */
    public void init(Application application) {
        // Realm.init must come before any Realm.getInstance call made by getRealm.
        mDbName = "DrawLine.realm";
        Realm.init(application);
    }

    public void init(Application application, String userid) {
        // One file per user, e.g. userid "u1" gives "u1.realm", so each user's lines are kept
        // apart.
        mDbName = userid + ".realm";
        Realm.init(application);
    }

    public static DrawLineDB getInstance() {

        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both passed the outer test from each creating one.
        if (mInstance == null) {


            synchronized (DrawLineDB.class) {

                if (mInstance == null) {
                    mInstance = new DrawLineDB();
                }
            }
        }

        return mInstance;
    }


    public Realm getRealm() {
        // If the stored schema no longer matches the model, Realm deletes the file instead of
        // migrating, and saved lines are lost. UI-thread writes are allowed because these
        // synchronous methods may be called there.
        return Realm.getInstance(new RealmConfiguration.Builder()
                .name(mDbName)
                .modules(new DrawLineDB())
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build());
    }

    /**
     * 保存画线数据
     */
    public void saveDrawLine(final SaveConfig saveConfig) {
        Realm realm = getRealm();
        try {
            // Key built from the four lookup fields, e.g. code "600000", type 1, cycle 5, style 0
            // gives "600000-1-5-0", so saving the same chart again replaces the record through
            // insertOrUpdate rather than adding a second one.
            saveConfig.setId(saveConfig.realmGet$code() + "-" + saveConfig.realmGet$type() + "-" + saveConfig.realmGet$cycle() + "-" + saveConfig.realmGet$style());
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // 增量更新
                    realm.insertOrUpdate(saveConfig);
                }
            });
        } catch (Exception ex) {
            // Errors are only printed; the caller gets no sign that the save failed.
            ex.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        Realm realm = getRealm();
        try {
            // The query runs before the transaction, and its live results are deleted inside it;
            // only the file of the current user is affected.
            final RealmResults<SaveConfig> saveConfigs = realm.where(SaveConfig.class).findAll();

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    saveConfigs.deleteAllFromRealm();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public SaveConfig getDrawLineConfig(String code, short type, int cycle, int style) {
        Realm realm = getRealm();
        try {

            // Filters on the same four fields that form the id in saveDrawLine; findFirst gives
            // null when nothing matches.
            SaveConfig saveConfig = realm.where(SaveConfig.class).equalTo("code", code)
                    .equalTo("type", type)
                    .equalTo("cycle", cycle).equalTo("style", style).findFirst();

            if (saveConfig != null) {
                // copyFromRealm detaches the record and its line list so they stay readable after
                // the close in finally.
                return realm.copyFromRealm(saveConfig);
            } else {
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // To the caller, an error looks the same as no saved record.
            return null;

        } finally {
            realm.close();
        }
    }

}
