/*
 * Stores StockDailyInfo rows in their own Realm file, scoped to the signed-in account. Queries
 * filter on the "jwcode" field and inserts stamp it, both reading the account from UserManager
 * through the Context saved by init. init must come before any call that opens the Realm. Rows are
 * copied out before each Realm closes, and new ids are one above the maximum read inside the write
 * transaction. getCountStockDailyInfos and clear act on every account's rows.
 */
package com.dradetro.favoritestockdbservice.dbutil;

import android.app.Application;
import android.content.Context;

import com.dradetro.favoritestockdbservice.network.model.StockDailyInfo;
import com.dradetro.generaltools.user.UserManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.List;

@RealmModule(allClasses = true, library = true)
public class FavoriteStockDailyDB {



    private String mDbName;
    private Context context;
    private FavoriteStockDailyDB() {

    }


    /**
     * Keeps the Application context for the UserManager lookups done by the queries and inserts.
     */
    public void init(Application context) {
        this.context = context;
        mDbName = "FavoriteStockDaily.realm";
        Realm.init(context);
    }

    public void init(Application context, String stockDailyInfoDbName) {
        this.context = context;
        mDbName = stockDailyInfoDbName + ".realm";
        Realm.init(context);
    }


    private static FavoriteStockDailyDB mInstance;

    public static FavoriteStockDailyDB getInstance() {
        if (mInstance == null) {
            synchronized (FavoriteStockDailyDB.class) {
                if (mInstance == null) {
                    mInstance = new FavoriteStockDailyDB();
                }
            }
        }
        return mInstance;
    }

    /**
     * Same settings as FavoriteDB.getRealm but with this class as the module and its own file; a
     * schema change deletes the stored rows.
     */
    public Realm getRealm() {
        return Realm.getInstance(new RealmConfiguration.Builder()
                .name(mDbName)
                .modules(new FavoriteStockDailyDB())
                .deleteRealmIfMigrationNeeded()
                .allowWritesOnUiThread(true)
                .build());
    }


    /**
     * Deletes all rows for every account; exceptions reach the caller.
     */
    public void clear() {
        final Realm realm = getRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        });
    }


    /**
     * Returns an empty list rather than null when the query fails.
     */
    public List<StockDailyInfo> getAllFavoriteDailies() {
        List<StockDailyInfo> stockDailyInfos = new ArrayList<>();
        try (Realm realm = getRealm()) {
            RealmResults<StockDailyInfo> dailyInfos = realm.where(StockDailyInfo.class).equalTo("jwcode", UserManager.getUserJwcode(context)).findAll();
            stockDailyInfos = realm.copyFromRealm(dailyInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stockDailyInfos;
    }

    /**
     * Returns the first row with this stock code for the current account, detached. It returns
     * null for a blank code, no match or an error.
     */
    public StockDailyInfo findStockDailyInfoByCode(String stockCode) {
        if (stockCode == null || stockCode.equals("")) {
            return null;
        }
        StockDailyInfo stockDailyInfoResult = null;
        try (Realm realm = getRealm()) {
            StockDailyInfo stockDailyInfo = realm.where(StockDailyInfo.class).equalTo("stockcode", stockCode).equalTo("jwcode", UserManager.getUserJwcode(context)).findFirst();
            if (stockDailyInfo == null) {
                stockDailyInfoResult = null;
            } else {
                stockDailyInfoResult = realm.copyFromRealm(stockDailyInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stockDailyInfoResult;
    }

    /**
     * Each pass re-reads the maximum inside the same transaction and sees the row just inserted,
     * so with max 5 three items get ids 6, 7 and 8. Every item's jwcode is overwritten with the
     * current account.
     */
    public void addStockDailyInfos(final List<StockDailyInfo> stockDailyInfoList) {
        if (stockDailyInfoList == null || stockDailyInfoList.isEmpty()) {
            return;
        }
        try (Realm realm = getRealm()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for (StockDailyInfo stockDailyInfo : stockDailyInfoList) {
                        Number maxId = realm.where(StockDailyInfo.class).max("id");
                        long nextId = (maxId != null) ? maxId.longValue() + 1 : 1;
                        stockDailyInfo.setId(nextId);
                        stockDailyInfo.setJwcode(UserManager.getUserJwcode(context));
                        realm.insert(stockDailyInfo);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the id and account the same way as addStockDailyInfos, for one item, changing the
     * caller's object.
     */
    public void addStockDailyInfo(final StockDailyInfo stockDailyInfo) {
        if (stockDailyInfo == null) {
            return;
        }
        try (Realm realm = getRealm()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    Number maxId = realm.where(StockDailyInfo.class).max("id");
                    long nextId = (maxId != null) ? maxId.longValue() + 1 : 1;
                    stockDailyInfo.setId(nextId);
                    stockDailyInfo.setJwcode(UserManager.getUserJwcode(context));
                    realm.insert(stockDailyInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes only the first matching row for the current account.
     */
    public void delStockDailyInfo(final String stockCode) {
        if (stockCode == null || stockCode.equals("")) {
            return;
        }
        try (Realm realm = getRealm()) {
            final StockDailyInfo stockDailyInfo = realm.where(StockDailyInfo.class).equalTo("stockcode", stockCode).equalTo("jwcode", UserManager.getUserJwcode(context)).findFirst();
            if (stockDailyInfo != null) {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        stockDailyInfo.deleteFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows for all accounts, not only the current one, and returns 0 if the query fails.
     */
    public long getCountStockDailyInfos() {

        long count = 0;
        try (Realm realm = getRealm()) {
            count = realm.where(StockDailyInfo.class).count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Uses the same match as findStockDailyInfoByCode but only reports whether a row exists,
     * without copying it.
     */
    public boolean isFavoriteDailyExist(String stockCode) {
        if (stockCode == null || stockCode.equals("")) return false;
        try (Realm realm = getRealm()) {
            if (realm.where(StockDailyInfo.class).equalTo("stockcode", stockCode).equalTo("jwcode", UserManager.getUserJwcode(context)).findFirst() != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
